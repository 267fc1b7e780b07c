/*
 * Shows the viewers of one of the user's stories in a RecyclerView, picking the Realm query from a
 * tab index passed in the arguments and narrowing it by a search box. onViewCreated reads the
 * index, subscribes to story-selection events on RxBus, takes the newest story as the first
 * selection, loads its viewers, and only then builds the adapter and search watcher, because the
 * adapter is created on that first list. Each new story id or search text replaces
 * myStoriesViewersList with a fresh RealmResults and passes it to the adapter. Tapping a viewer
 * looks up the stored user and opens its detail page in MainActivity.
 */
package com.evvavik.evvavik.fragments.mystoriesinsights

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.MyStoriesInsightsViewerAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.utils.ViewersItemDecoration
import io.reactivex.disposables.Disposable
import io.realm.RealmResults
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_my_stories_viewers.*

class MyStoriesInsightsViewersFragment : Fragment() {
    // One manager per fragment; setData also uses its realm directly to look up the tapped
    // viewer's user row.
    private val realmResultsManager: RealmResultsManager = RealmResultsManager()

    // Tab index read from the arguments; both query methods switch on it, and any value other than
    // 0 to 3 gets the same query as 3.
    private var fragmentPosition = 0
    private var myStoriesViewersList: RealmResults<TrackedInstagramStoryView>? = null
    // Stays empty when no newest story is found, and the queries then run with the empty id.
    private var selectedStoryId = ""
    private var myStoriesInsightsAdapter: MyStoriesInsightsViewerAdapter? = null
    // Time of the last accepted tap, on the elapsedRealtime clock; ignored taps leave it
    // unchanged.
    private var mLastClickTime: Long = 0
    private var disposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_stories_viewers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view the story-selection events update is gone; onViewCreated subscribes again.
        disposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes only if onDestroyView has not already done so. The change listener from
        // onViewCreated was added to the first list, while removeAllChangeListeners acts on
        // whichever list the field holds now.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }

        myStoriesViewersList?.removeAllChangeListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            fragmentPosition = it.getInt(FRAGMENT_POSITION)
        }

        // recyclerview
        val mLayoutManager = LinearLayoutManager(context)
        lvViewers?.layoutManager = mLayoutManager
        lvViewers?.itemAnimator = DefaultItemAnimator()

        lvViewers?.scrollToPosition(0)

        // Keeps the current search text across story changes, but passes it unchanged: " Ann" goes
        // to the filtered query as typed, whereas the text watcher would pass "ann".
        disposable = RxBus.listen(RxEvent.SelectedMyStoryId::class.java).subscribe {
            // get the story that was selected
            selectedStoryId = it.storyId

            // check if text is empty
            if (!etSearchForMyStoriesViewer?.text.isNullOrEmpty()) {
                // not empty so get filtered results
                val text = etSearchForMyStoriesViewer?.text.toString()
                myStoriesViewersList = getSelectedStoriesFiltered(text)
            } else {
                // get all results
                myStoriesViewersList = getSelectedStories()
            }

            // update adapter
            myStoriesInsightsAdapter?.updateData(myStoriesViewersList)
        }

        // get the newest story
        val newStories = realmResultsManager.getMyStoriesNewest()
        // firstOrNull gives null when there are no stories, so the id falls back to the empty
        // string.
        val newStory = newStories?.firstOrNull()
        selectedStoryId = newStory?.storyId ?: ""

        // get the results for the selected story
        myStoriesViewersList = getSelectedStories()

        // add change listener
        myStoriesViewersList?.addChangeListener { _ -> myStoriesInsightsAdapter?.updateData(myStoriesViewersList) }

        // set the adapter
        setData()

        // set up search
        setupSearch()
    }

    // Maps the tab index to a query for the selected story: 0 top viewers, 1 recent, 2
    // getNotFollowingViewersResults, 3 getIdontFollowViewersResults.
    private fun getSelectedStories(): RealmResults<TrackedInstagramStoryView> = when (fragmentPosition) {
        0 -> {
            realmResultsManager.getTopViewersResults(selectedStoryId)
        }

        1 -> {
            realmResultsManager.getRecentViewersResults(selectedStoryId)
        }

        3 -> {
            realmResultsManager.getIdontFollowViewersResults(selectedStoryId)
        }

        2 -> {
            realmResultsManager.getNotFollowingViewersResults(selectedStoryId)
        }

        else -> realmResultsManager.getIdontFollowViewersResults(selectedStoryId)
    }

    // Same index mapping as getSelectedStories, with the search text added to each query.
    private fun getSelectedStoriesFiltered(query: String): RealmResults<TrackedInstagramStoryView> = when(fragmentPosition) {
        0 -> {
            realmResultsManager.getTopViewersFilteredResults(selectedStoryId, query)
        }

        1 -> {
            realmResultsManager.getRecentViewersFilteredResults(selectedStoryId, query)
        }

        3 -> {
            realmResultsManager.getIdontFollowViewersFilteredResults(selectedStoryId, query)
        }

        2 -> {
            realmResultsManager.getNotFollowingViewersFilteredResults(selectedStoryId, query)
        }

        else -> realmResultsManager.getIdontFollowViewersFilteredResults(selectedStoryId, query)
    }

    private fun setupSearch() {
        etSearchForMyStoriesViewer?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Lowercased in the default locale; a missing view gives the empty string.
                val query = etSearchForMyStoriesViewer?.text?.toString()?.toLowerCase(Locale.getDefault()) ?: ""

                // Matching the empty regex is true only for "", which reloads the unfiltered list.
                // Text of only spaces, such as "   ", trims to blank, so the current list is kept
                // and handed to the adapter again. Otherwise "  Ann " is lowercased and trimmed to
                // "ann" before filtering.
                if (query.matches("".toRegex())) {
                    // get all stories
                    myStoriesViewersList = getSelectedStories()

                    myStoriesInsightsAdapter?.updateData(myStoriesViewersList)
                } else {
                    // search for users

                    if (!query.toLowerCase(Locale.ROOT).trim { it <= ' ' }.isBlank()) {
                        // get filtered stories
                        myStoriesViewersList = getSelectedStoriesFiltered(query.toLowerCase(Locale.ROOT).trim { it <= ' ' })
                    }

                    // update adapter
                    myStoriesInsightsAdapter?.updateData(myStoriesViewersList)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    // initialize adapter
    private fun setData() {
        // set the adapter
        myStoriesInsightsAdapter = MyStoriesInsightsViewerAdapter(
                context!!,
                myStoriesViewersList,
                false,
                listener = { viewer, userImage ->
                    // prevent double tapping
                    if (SystemClock.elapsedRealtime() - mLastClickTime < Constants.BUTTONCLICKAGAINTIME) {
                        // Leaves only the click lambda, so a tap within BUTTONCLICKAGAINTIME of
                        // the last accepted one does nothing.
                        return@MyStoriesInsightsViewerAdapter
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()

                    val userId = viewer.fromUserId

                    if (userId != null) {
                        // The TrackedInstagramUser row with the viewer's userId; findFirst returns
                        // null when there is none.
                        val user = realmResultsManager.realm.where(TrackedInstagramUser::class.java)
                                .equalTo("userId", userId)
                                .findFirst()

                        // The detail page opens only when the host is MainActivity and the user is
                        // stored. Otherwise the tap is ignored, but it still starts the 700 ms lock.
                        if (activity is MainActivity && user != null) {
                            (activity as MainActivity).openUserDetailPage(user, userImage)
                        }
                    }
                })

        // add margin decoration
        val margin = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin)
        // getDimension returns pixels as a float and toInt truncates, so 12.7 becomes 12.
        val spacePx = margin.toInt()
        // The end margin reads the same dimension as the start margin, so both sides get equal
        // spacing.
        val endMargin = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin)
        val endMarginPx = endMargin.toInt()
        val viewersItemDecoration = ViewersItemDecoration(spacePx, endMarginPx)
        // addItemDecoration adds another decoration on every call; setData runs once per created
        // view.
        lvViewers?.addItemDecoration(viewersItemDecoration)

        // set the adapter
        lvViewers?.adapter = myStoriesInsightsAdapter
    }

    companion object {
        private const val FRAGMENT_POSITION = "FRAGMENT_POSITION"

        /**
         * A null position is stored as 0, which selects the top viewers query.
         */
        fun newInstance(fragmentPosition: Int?): MyStoriesInsightsViewersFragment {
            val fragment = MyStoriesInsightsViewersFragment()
            val args = Bundle()

            args.putInt(FRAGMENT_POSITION, fragmentPosition ?: 0)

            fragment.arguments = args

            return fragment
        }
    }
}
