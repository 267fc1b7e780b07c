/*
 * Shows a searchable list of tracked users who did not watch a chosen story, read from Realm
 * through RealmResultsManager. When the view is created, the code picks the newest story, loads
 * its non-watchers, and then builds the adapter and the search box. A bus subscription can switch
 * the story later. The search watcher, the bus handler and the Realm change listener all share
 * selectedStoryId and myStoriesViewersList, and each pushes the current list into the adapter
 * through updateData. The list must be loaded before setData so the adapter starts with results.
 */
package com.evvavik.evvavik.fragments.mystoriesinsights

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.MyStoriesInsightsDontWatchedViewerAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.utils.ViewersItemDecoration
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.realm.RealmResults
import java.util.Locale
import org.droidparts.widget.ClearableEditText

class MyStoriesInsightsDontWatchedViewersFragment : Fragment() {

    private val realmResultsManager = RealmResultsManager()
    private var myStoriesInsightsAdapter: MyStoriesInsightsDontWatchedViewerAdapter? = null
    private var myStoriesViewersList: RealmResults<TrackedInstagramUser>? = null
    private var selectedStoryId = ""
    private var disposable: Disposable? = null
    private var fragmentPosition = 0

    private var lastClickTime: Long = 0

    private fun setData() {
        // Acts only when at least BUTTONCLICKAGAINTIME has passed since lastClickTime. It ignores
        // users whose userId is null, reloads the user from Realm by that id, and opens the detail
        // page with the clicked image view.
        val onViewerClick: (TrackedInstagramUser, ImageView) -> Unit = { user: TrackedInstagramUser, view: ImageView ->
            if (SystemClock.elapsedRealtime() - lastClickTime >= Constants.BUTTONCLICKAGAINTIME) {
                user.userId?.let {
                    val realm = realmResultsManager.realm
                    val realmResult = realm.where(TrackedInstagramUser::class.java).equalTo("userId", it).findFirst()
                    if (activity is MainActivity) {
                        (activity as MainActivity).openUserDetailPage(realmResult!!, view)
                    }
                }
            }
        }
        // Needs an attached context. The adapter starts from whatever list onViewCreated has
        // already loaded.
        myStoriesInsightsAdapter = MyStoriesInsightsDontWatchedViewerAdapter(context!!, myStoriesViewersList, false, onViewerClick)
        // The left and top margins are read from the same dimension, so the item spacing is equal
        // on both sides.
        val marginLeft = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin).toInt()
        val marginTop = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin).toInt()
        val itemDecoration = ViewersItemDecoration(marginLeft, marginTop)
        // Relies on being called from onViewCreated, after the view exists.
        val myStoriesViewerRecyclerView = view!!.findViewById(R.id.lvViewers) as RecyclerView?
        myStoriesViewerRecyclerView?.addItemDecoration(itemDecoration)
        myStoriesViewerRecyclerView?.adapter = myStoriesInsightsAdapter
    }

    private fun setupSearch() {
        val vSearch = view!!.findViewById(R.id.etSearchForMyStoriesViewer) as ClearableEditText?
        vSearch?.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                // Reads the text from the field again instead of using the Editable argument, so
                // what is searched is the field's current text.
                val vSearch = view!!.findViewById(R.id.etSearchForMyStoriesViewer) as ClearableEditText?
                val text = vSearch?.text?.toString()?.lowercase(Locale.getDefault()) ?: ""
                // The empty-string regex matches only empty text, so clearing the box restores the
                // unfiltered list for the selected story.
                if (!text.matches("".toRegex())) {
                    // Strips leading and trailing spaces and control characters. For example, "
                    // Ann " becomes "ann", which goes to the filtered query.
                    val trim = text.lowercase(Locale.ROOT).trim { it <= ' ' }

                    // Whitespace-only input such as "   " trims to blank, so the previous list is
                    // kept and passed to the adapter again.
                    if (trim.isNotBlank()) {
                        myStoriesViewersList = realmResultsManager.getUsersWhoDontWatchFiltered(selectedStoryId, trim)
                    }

                    myStoriesInsightsAdapter?.updateData(myStoriesViewersList)
                } else {
                    myStoriesViewersList = realmResultsManager.getUsersWhoDontWatch(selectedStoryId)
                    myStoriesInsightsAdapter?.updateData(myStoriesViewersList)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_my_stories_viewers, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handler reads getView()!!, so events stop with the view; onViewCreated subscribes again.
        disposable?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        // Removes only the change listeners on the list that is held when the fragment is
        // destroyed.
        myStoriesViewersList?.removeAllChangeListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Defaults to 0 when there are no arguments; newInstance always writes this key.
            fragmentPosition = it.getInt(FRAGMENT_POSITION)
        }

        val lManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.lvViewers)?.layoutManager = lManager

        view.findViewById<RecyclerView>(R.id.lvViewers)?.itemAnimator = DefaultItemAnimator()

        // Starts the list at the top when the view is created.
        view.findViewById<RecyclerView>(R.id.lvViewers)?.scrollToPosition(0)

        // Kept so onDestroyView can dispose the subscription. The handler uses getView()!!, so it
        // expects a live view when events arrive.
        disposable =
            RxBus.listen(RxEvent.SelectedMyStoryId::class.java).subscribe(Consumer<RxEvent.SelectedMyStoryId> {
                selectedStoryId = it.storyId
                // A non-empty search box keeps the filter when the story changes. Here the raw
                // field text is passed as is, without the lowercasing and trimming that the search
                // watcher applies.
                myStoriesViewersList = if (getView()!!.findViewById<ClearableEditText?>(R.id.etSearchForMyStoriesViewer)?.text.isNullOrEmpty()) {
                    realmResultsManager.getUsersWhoDontWatch(it.storyId)
                } else {
                    realmResultsManager.getUsersWhoDontWatchFiltered(
                        selectedStoryId, getView()!!.findViewById<ClearableEditText?>(R.id.etSearchForMyStoriesViewer)?.text.toString()
                    )
                }
                myStoriesInsightsAdapter?.updateData(myStoriesViewersList)
            })

        // Uses the newest story's id, with an empty id when there are no stories.
        selectedStoryId = realmResultsManager.myStoriesNewest?.firstOrNull()?.storyId ?: ""
        myStoriesViewersList = realmResultsManager.getUsersWhoDontWatch(selectedStoryId)
        // Refreshes the adapter when the Realm data behind this first result set changes. Lists
        // assigned later by search or the bus do not get this listener.
        myStoriesViewersList?.addChangeListener { _ ->
            myStoriesInsightsAdapter?.updateData(myStoriesViewersList)
        }
        setData()
        setupSearch()
    }

    companion object {
        private const val FRAGMENT_POSITION = "FRAGMENT_POSITION"

        fun newInstance(fragmentPosition: Int?): MyStoriesInsightsDontWatchedViewersFragment {
            val args = Bundle()
            // A null position is stored as 0.
            args.putInt(FRAGMENT_POSITION, fragmentPosition ?: 0)
            val instance = MyStoriesInsightsDontWatchedViewersFragment()
            instance.arguments = args
            return instance
        }
    }
}
