/*
 * Shows the Realm records from RealmResultsManager().deletedTaggedPhotos in a RecyclerView, or a
 * no-results text when there are none. The lifecycle matches the sibling fragment: onCreateView
 * keeps the host as MainActivity, onViewCreated sets up the list and calls setData, and onDestroy
 * removes the Realm change listener. An item tap stores the tagged user's id in DataManager and
 * asks MainActivity for the user profile screen. A time check drops a tap that comes too soon
 * after an accepted one.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.os.SystemClock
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
import com.evvavik.evvavik.adapter.DeletedAdapterForTaggedPhoto
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto
import com.evvavik.evvavik.interfaces.OnDeletedItemClickListener
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.DataManager

import io.realm.RealmChangeListener
import io.realm.RealmResults

class DeletedTaggedPhotoFragment : Fragment(){
    private var mainActivity: MainActivity? = null
    private var currentDeletedResults: RealmResults<TrackedInstagramPostForTaggedPhoto>? = null
    /**
     * Elapsed-realtime moment of the last accepted tap; starting at 0 lets the first tap through
     * once the device has run longer than the limit.
     */
    private  var lastClickTime: Long = 0

    /**
     * Reads the field with !!, so it may only be called after setData has assigned the results; 0
     * records show the text, any more show the list.
     */
    private fun showListOrNoResults() {
        if (currentDeletedResults!!.size > 0) {
            view?.findViewById<RecyclerView>(R.id.lvUsers)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tvNoResults)?.visibility = View.GONE
        } else {
            view?.findViewById<RecyclerView>(R.id.lvUsers)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvNoResults)?.visibility = View.VISIBLE
        }
    }

    private fun setData() {
        currentDeletedResults = RealmResultsManager().deletedTaggedPhotos
        // activity!! requires the fragment to be attached when setData runs, which holds during
        // onViewCreated.
        val mAdapter = DeletedAdapterForTaggedPhoto(currentDeletedResults, true, this.activity!!, object : OnDeletedItemClickListener {
            override fun onItemClick(selectedUser: TrackedInstagramPostForTaggedPhoto) {
                // Ignore repeated taps within 700 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
                    return
                }
                // Only the user id of the tagged user is stored, for the profile screen opened
                // next.
                DataManager.instance.currentSelectedUser = selectedUser.trackedInstagramUser.userId
                mainActivity?.onDrawerItemSelected(resources.getString(R.string.user_profile_))
                // The time is updated only for accepted taps, so dropped taps do not extend the
                // wait.
                lastClickTime = SystemClock.elapsedRealtime();
            }

            // The records here are tagged photos, so the activity and profile-picture callbacks do
            // nothing.
            override fun onPostItemClicked(selectedUser: TrackedInstagramActivity) {

            }

            override fun onProfilePicItemClicked(selectedUser: TrackedInstagramActivity, imageView: ImageView?) {

            }
        })

        view?.findViewById<RecyclerView>(R.id.lvUsers)?.adapter = mAdapter
        // The passed results are ignored; the check rereads the field, which points to the same
        // results.
        currentDeletedResults?.addChangeListener(RealmChangeListener<RealmResults<TrackedInstagramPostForTaggedPhoto>> { _ ->
            showListOrNoResults()
        })

        // Sets the first state, because the listener fires only on later Realm changes.
        showListOrNoResults()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val v = inflater.inflate(R.layout.fragment_one_way, container, false)
        mainActivity = this.activity as MainActivity?
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the listener so Realm updates no longer reach this fragment.
        currentDeletedResults?.removeAllChangeListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mLayoutManager = LinearLayoutManager(context)
        this.view?.findViewById<RecyclerView>(R.id.lvUsers)?.layoutManager = mLayoutManager
        this.view?.findViewById<RecyclerView>(R.id.lvUsers)?.itemAnimator = DefaultItemAnimator()
        setData()
        this.view?.findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener { mainActivity?.onBackPressed() }
        this.view?.findViewById<AppCompatTextView>(R.id.toolBarTitleFragment)?.text = DataManager.instance.currentTitle
    }
}
