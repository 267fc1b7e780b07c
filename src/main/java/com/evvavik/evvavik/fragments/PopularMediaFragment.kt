/*
 * Shows a two-column grid of media ranked one of three ways (most popular, most liked or most
 * commented), chosen by DataManager's current selection. After the view exists, the toolbar title
 * is copied from DataManager and the back button is sent to the host activity. setData then picks
 * the matching result set from RealmResultsManager and gives it to a new adapter. Both the
 * selection and the title are read only once here, so DataManager must hold them before this
 * fragment's view is created.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.PopularMediaRecyclerViewAdapter
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.DataManager

class PopularMediaFragment : Fragment() {

    // MARK: - Variables
    private var mainActivity: MainActivity? = null
    private var popularMediaAdapter: PopularMediaRecyclerViewAdapter? = null
    private val realmResultsManager = RealmResultsManager()

    // MARK: - Functions
    private fun setData() {
        // Checks the shared selection against each constant in turn. A value that matches none of
        // them gives the adapter null data.
        val popularMediaArray = if (DataManager.instance.selectedMostPopularMedia == Constants.MOST_POPULAR_MEDIA) {
            realmResultsManager.insightsMostPopularMedia
        } else if (Constants.MOST_LIKED_MEDIA == DataManager.instance.selectedMostPopularMedia) {
            realmResultsManager.insightsMostLikedMedia
        } else if (Constants.MOST_COMMENTED_MEDIA == DataManager.instance.selectedMostPopularMedia) {
            realmResultsManager.insightsMostCommentedMedia
        } else {
            null
        }
        // The grid layout manager goes on before the adapter so the list is laid out in two
        // columns from its first pass.
        requireView().findViewById<RecyclerView>(R.id.mediaRecyclerView)?.run {
            layoutManager = (GridLayoutManager(this@PopularMediaFragment.context, 2))
        }
        // A new adapter is built on every call, so calling setData again picks up a changed
        // selection.
        popularMediaAdapter = PopularMediaRecyclerViewAdapter(popularMediaArray, false, context)
        requireView().findViewById<RecyclerView>(R.id.mediaRecyclerView)?.run {
            adapter = popularMediaAdapter
        }
    }

    // MARK: - Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Stored so the back button below can call the host activity.
        mainActivity = activity as MainActivity?
        return inflater.inflate(R.layout.fragment_popular_media, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.toolBarTitleFragment)?.text = DataManager.instance.currentTitle
        // The back button goes through the activity's back handling, so it behaves like the system
        // back key.
        requireView().findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener {
            mainActivity?.onBackPressed()
        }

        setData()
    }
}
