/*
 * Shows one tab of the user's tracked stories as a snapping RecyclerView, with the list source
 * chosen by the tab position passed in the arguments. After each scroll comes to rest, the item
 * near 40% of the screen width becomes the current story, and its id is published on RxBus;
 * tapping that item opens MyStoryProgressActivity, while tapping any other item scrolls to it.
 * When another component asks this tab for its selection, it re-publishes the current id. An
 * upgrade banner is shown until the stored premium flag or a premium event marks the user as
 * premium, and Realm change listeners refresh the adapter. onViewCreated sets all of this up, and
 * onDestroy releases the subscriptions and listeners.
 */
package com.evvavik.evvavik.fragments.mystories

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.activities.MyStoryProgressActivity
import com.evvavik.evvavik.adapter.MyStoriesStoryAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.utils.CenterLayoutManager
import com.evvavik.evvavik.utils.utils.MarginItemDecorationForMyStories
import io.reactivex.disposables.Disposable
import io.realm.RealmResults
import kotlinx.android.synthetic.main.fragment_my_stories.view.*
import kotlin.math.roundToInt

class MyStoriesTabsFragment : Fragment() {


    private var fragmentPosition = 0
    private var mainActivity: MainActivity? = null
    private var disposable: Disposable? = null
    private var premiumDisposable: Disposable? = null
    private var centerLayoutManager: CenterLayoutManager? = null
    private var screenWidth = 0
    private var myStoriesStoryAdapter: MyStoriesStoryAdapter? = null
    private var isPremium = false
    private var myStoriesList: RealmResults<TrackedInstagramStory>? = null


    /**
     * Needs the view to exist, because requireView throws otherwise; it is called once during
     * setup and again from the premium event.
     */
    private fun checkUserIsPremium() {
        if (isPremium) {
            requireView().layoutUpgrade?.visibility = View.GONE
        } else {
            requireView().layoutUpgrade?.visibility = View.VISIBLE
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_my_stories, container, false)
        mainActivity = (activity as MainActivity?)
        return view
    }

    /**
     * Releases the bus subscriptions and the Realm listeners so none outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        premiumDisposable?.dispose()
        myStoriesList?.removeAllChangeListeners()
    }

    /**
     * Holds the data index of the current story, which is one less than its layout position; it
     * starts at 0, so the first story counts as current before any scroll.
     */
    private var lastVisibleItemPosition = 0

    // Publishes the story whose item lies around 40% of the screen width
    private fun selectMiddleItem() {
        val firstVisiblePosition = centerLayoutManager!!.findFirstVisibleItemPosition()
        val lastVisiblePosition = centerLayoutManager!!.findLastVisibleItemPosition()
        // Walks every visible layout position from first to last, inclusive.
        for (i in listOf(firstVisiblePosition..lastVisiblePosition).flatten()) {
            requireView().myStoriesRV?.findViewHolderForLayoutPosition(i)?.let { viewHolder ->
                val location = IntArray(2)
                val view = viewHolder.itemView
                view.getLocationOnScreen(location)
                // x is the item's left edge in screen coordinates, not its centre.
                val x = location[0]
                val viewWidth = view.width * 0.4
                // The 40% mark must fall within 0.4 item widths of the left edge; for example,
                // with a 1080 px screen (mark 432) and a 300 px item (0.4 width is 120), any x
                // from 312 to 552 matches.
                if (screenWidth * 0.4 >= x - viewWidth && screenWidth * 0.4 <= x + viewWidth) {
                    println("selectMiddleItem $i")
                    // The code treats layout position i as data index i - 1, and the click handler
                    // below uses the same offset.
                    lastVisibleItemPosition = i - 1
                    val storyId = myStoriesStoryAdapter?.data?.get(lastVisibleItemPosition)?.storyId ?: ""
                    RxBus.publish(RxEvent.SelectedMyStoryId(storyId))
                    return
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels

        arguments?.let {
            fragmentPosition = it.getInt(FRAGMENT_POSITION)
        }

        // Only the tab whose position matches the event answers; getOrNull turns an out-of-range
        // index into an empty id instead of throwing.
        disposable = RxBus.listen(RxEvent.SelectedMyStoryPosition::class.java).subscribe {
            if (fragmentPosition == it.position) {
                val storyId =
                    myStoriesStoryAdapter?.data?.getOrNull(lastVisibleItemPosition)?.storyId
                        ?: ""
                RxBus.publish(RxEvent.SelectedMyStoryId(storyId))
            }
        }
        val sharePref = SharePref.getInstance()
        // The premium flag is read once from stored preferences; later changes arrive only through
        // the UserIsPremium event below.
        isPremium = sharePref.userPremium

        val realmManager = RealmResultsManager()


        checkUserIsPremium()

        centerLayoutManager = CenterLayoutManager(context!!)


        requireView().myStoriesRV?.layoutManager = centerLayoutManager


        // The snap helper settles each fling on one item, so that selectMiddleItem finds a single
        // match once scrolling stops.
        var snapHelper = LinearSnapHelper()

        snapHelper.attachToRecyclerView(requireView().myStoriesRV)


        // For example, a 1080 px screen gives 1080 / 2.9 = 372.4, which rounds to 372 px and is
        // passed to the decoration together with 15.
        val spaceInPixelMiddle = (screenWidth / 2.9).roundToInt()
        val marginDecoration =
            MarginItemDecorationForMyStories(spaceInPixelMiddle, 15)

        requireView().myStoriesRV?.addItemDecoration(marginDecoration)

        // Tab 0 is newest, 1 is most popular, 2 is oldest, and any other value is least popular.
        val stories = when (fragmentPosition) {
            0 -> {
                realmManager.myStoriesNewest

            }
            1 -> {
                realmManager.myStoriesMostPopular

            }
            2 -> {
                realmManager.myStoriesOldest
            }
            else -> {
                realmManager.myStoriesLeastPopular
            }
        }
        myStoriesList = stories


        // The callback receives a layout position: if lastVisibleItemPosition is 2, tapping
        // position 3 opens the progress screen with tab and index 2, while tapping any other
        // position scrolls there first.
        myStoriesStoryAdapter =
            MyStoriesStoryAdapter(stories, activity!!, { index ->

                if (lastVisibleItemPosition != index - 1) {
                    requireView().myStoriesRV.smoothScrollToPosition(index)
                } else {
                    val i = Intent(activity, MyStoryProgressActivity::class.java)
                    i.putExtra(
                        "param_selected_story_type",
                        fragmentPosition
                    )
                    i.putExtra(
                        "param_selected_story_index",
                        index - 1
                    )
                    startActivity(i)
                }


            }, false)


        requireView().myStoriesRV?.adapter = myStoriesStoryAdapter

        // The subscription is made only when the user is not yet premium; the event sets the flag
        // and hides the banner.
        if (!isPremium) {
            premiumDisposable =
                RxBus.listen(RxEvent.UserIsPremium::class.java).subscribe {
                    isPremium = true
                    checkUserIsPremium()
                }
        }

        // Each change to the live Realm results is pushed back into the adapter, so the list
        // follows database updates without reloading.
        myStoriesList?.addChangeListener { result ->
            myStoriesStoryAdapter?.updateData(myStoriesList)
        }

        requireView().myStoriesRV?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                println("selectMiddleItem onScrollStateChanged $newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Posting defers the check to a later main-thread message instead of running
                    // it inside the scroll-state callback.
                    recyclerView.post {
                        selectMiddleItem()
                    }
                }

            }
        })


    }


    companion object {

        private const val FRAGMENT_POSITION = "FRAGMENT_POSITION"


        /**
         * A null position is stored as 0, which selects the newest-stories source.
         */
        fun newInstance(fragmentPosition: Int?): MyStoriesTabsFragment {
            val fragment = MyStoriesTabsFragment()
            val args = Bundle()
            args.putInt(FRAGMENT_POSITION, fragmentPosition ?: 0)
            fragment.arguments = args
            return fragment
        }
    }

}
