/*
 * Shows the Realm records from RealmResultsManager().deletedCommentsAndLikes in a RecyclerView, or
 * a no-results text when there are none. onCreateView inflates the layout and keeps the host as
 * MainActivity. onViewCreated then sets up the list and calls setData, which binds the adapter and
 * keeps the list or text visible through a Realm change listener. Taps either store the record in
 * DataManager and ask MainActivity to switch screens, or open the sender's user page. onDestroy
 * removes the listener.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.DeletedAdapter
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto
import com.evvavik.evvavik.interfaces.OnDeletedItemClickListener
import com.evvavik.evvavik.utils.DataManager

import io.realm.RealmChangeListener
import io.realm.RealmResults

class DeletedFragment : Fragment(){
    /**
     * Cast from the host activity in onCreateView; a host that is not a MainActivity makes that
     * cast throw, while a null host leaves this null so every call through it is skipped.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Kept as a field so onDestroy can detach the change listener added in setData.
     */
    private var currentDeletedResults: RealmResults<TrackedInstagramActivity>? = null


    /**
     * Toggles the two views by size, for example 3 records show the list and hide the text, 0
     * records do the reverse; null results leave both views as they are.
     */
    private fun showListOrNoResults(currentDeletedResults: RealmResults<TrackedInstagramActivity>?) {
        if (currentDeletedResults != null) {
            if (currentDeletedResults.size > 0) {
                view?.findViewById<RecyclerView>(R.id.lvUsers)?.visibility= View.VISIBLE
                view?.findViewById<TextView>(R.id.tvNoResults)?.visibility = View.GONE
            } else {
                view?.findViewById<RecyclerView>(R.id.lvUsers)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.tvNoResults)?.visibility = View.VISIBLE
            }

        }
    }

    private fun setData() {
        // A fresh RealmResultsManager is made on every call and only its results are kept.
        currentDeletedResults = RealmResultsManager().deletedCommentsAndLikes
        val mAdapter = DeletedAdapter(currentDeletedResults, false, this.activity, object : OnDeletedItemClickListener {
            override fun onItemClick(selectedUser: TrackedInstagramPostForTaggedPhoto) {
            }

            override fun onPostItemClicked(selectedUser: TrackedInstagramActivity) {
                // The chosen record goes into the shared DataManager before MainActivity is asked
                // to show the screen named by the tag string.
                DataManager.instance.currentActivity = selectedUser
                mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_post_details))
            }

            override fun onProfilePicItemClicked(selectedUser: TrackedInstagramActivity, imageView: ImageView?) {
                mainActivity?.openUserDetailPage(selectedUser.fromUser,imageView)
            }
        })
        // Sets the first state now, because the Realm listener below reacts only to later changes.
        showListOrNoResults(currentDeletedResults)
        // Realm passes the updated results, so the check uses them rather than the field.
        currentDeletedResults?.addChangeListener(RealmChangeListener<RealmResults<TrackedInstagramActivity>> { currentPosts ->
            this.showListOrNoResults(currentPosts)
        })

        view?.findViewById<RecyclerView>(R.id.lvUsers)?.adapter = mAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_one_way, container, false)

        // This runs before onViewCreated, so the click handlers built in setData can already reach
        // the activity.
        mainActivity = this.activity as MainActivity?
        return v
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes every listener on these results so Realm stops calling back into this fragment.
        currentDeletedResults?.removeAllChangeListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mLayoutManager = LinearLayoutManager(context)
        this.view?.findViewById<RecyclerView>(R.id.lvUsers)?.layoutManager = mLayoutManager
        this.view?.findViewById<RecyclerView>(R.id.lvUsers)?.itemAnimator = DefaultItemAnimator()
        // Must run after the layout manager is set and after onCreateView has returned, since each
        // view lookup here and in setData goes through the non-null fragment view.
        setData()
        this.view?.findViewById<AppCompatTextView>(R.id.toolBarTitleFragment)?.text = DataManager.instance.currentTitle
        this.view?.findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener { mainActivity?.onBackPressed() }
    }
}
