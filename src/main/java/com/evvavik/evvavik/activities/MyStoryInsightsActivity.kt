/*
 * Shows the user's tracked stories as a snapping horizontal carousel above a tabbed pager of
 * viewer insights, and lets the pager through only for premium users or during a timed
 * rewarded-video unlock. onCreate picks a sorted Realm query from the intent's story type, then
 * wires the adapter, scroll listener, pager, buttons and ad listener. When a scroll settles,
 * selectMiddleItem finds the centred card and publishes its story id on RxBus. checkUserIsPremium
 * decides which panels are visible. It runs again on a premium event, on Realm changes, when the
 * rewarded video closes and when the unlock timer ends. onDestroy undoes the subscription, the
 * listeners and the timer.
 */
package com.evvavik.evvavik.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.MyStoriesInsightsViewersTabLayoutAdapter
import com.evvavik.evvavik.adapter.MyStoriesStoryAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory
import com.evvavik.evvavik.utils.AnalyticsEventsLogHelper
import com.evvavik.evvavik.utils.FireBaseEventProScreen
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.utils.CenterLayoutManager
import com.evvavik.evvavik.utils.utils.MarginItemDecorationForMyStories
import io.reactivex.disposables.Disposable
import io.realm.RealmChangeListener
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_my_story_insights.*
import kotlin.math.roundToInt

class MyStoryInsightsActivity : AppCompatActivity() {
    val realmResultsManager: RealmResultsManager = RealmResultsManager()

    /**
     * Always the newest-first query, whatever story type was chosen; it is read only to decide
     * whether the insight panels or the empty-state layout show.
     */
    private var myStories: RealmResults<TrackedInstagramStory>? = null

    private lateinit var myStoriesViewersTabLayoutAdapter: MyStoriesInsightsViewersTabLayoutAdapter

    /**
     * Results in the order chosen by fragmentPosition; these feed the carousel adapter.
     */
    private var myStoriesList: RealmResults<TrackedInstagramStory>? = null
    private var myStoriesStoryAdapter: MyStoriesStoryAdapter? = null
    private var isPremium: Boolean = false

    private var centerLayoutManager: CenterLayoutManager? = null

    /**
     * Data index of the centred card, which is its layout position minus one; the click handler
     * compares against it to decide between scrolling and opening.
     */
    private var lastVisibleItemPosition: Int = 0
    /**
     * Story type from the intent, forwarded unchanged to MyStoryProgressActivity so it opens the
     * same ordering.
     */
    private var fragmentPosition: Int = 0

    private var disposable: Disposable? = null

    private var timerForShowRewardedVideo: CountDownTimer? = null

    private var screenWidth: Int = 0

    private var moPubRewardedVideoListener: MoPubRewardedVideoListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_story_insights)
        val displayMetrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenWidth = displayMetrics.widthPixels
        isPremium = SharePref.getInstance().userPremium

        setUpRewardedVideo()

        centerLayoutManager = CenterLayoutManager(this)
        myStoriesRV?.layoutManager = centerLayoutManager
        LinearSnapHelper().attachToRecyclerView(myStoriesRV)
        // Side margin is about screenWidth / 2.9, e.g. 1080 px gives 372.4, rounded to 372; the 15
        // is passed through as given.
        val padding = MarginItemDecorationForMyStories((screenWidth / 2.9).roundToInt(), 15)

        myStoriesRV?.addItemDecoration(padding)
        // With no extras this falls back to 0, the newest-first ordering.
        fragmentPosition = intent?.extras?.getInt("param_selected_story_type", 0) ?: 0
        // Only 0, 1 and 2 are mapped explicitly; any other value, negatives included, gets the
        // least-popular ordering.
        myStoriesList = when (fragmentPosition) {
            0 -> realmResultsManager.getMyStoriesNewest()
            1 -> realmResultsManager.getMyStoriesMostPopular()
            2 -> realmResultsManager.getMyStoriesOldest()
            else -> realmResultsManager.getMyStoriesLeastPopular()
        }
        myStoriesStoryAdapter = MyStoriesStoryAdapter(myStoriesList, this, {
            // The callback gets a layout position; data index is it - 1. Tapping a card that is
            // not centred only scrolls to it. Example: centred data index 2 means tapping position
            // 3 opens index 2, while tapping position 5 scrolls.
            if (lastVisibleItemPosition != it - 1) {
                myStoriesRV.smoothScrollToPosition(it)
            } else {
                val intent = Intent(this, MyStoryProgressActivity::class.java)
                intent.putExtra("param_selected_story_type", fragmentPosition)
                intent.putExtra("param_selected_story_index", it - 1)
                startActivity(intent)
            }
        }, false)

        myStoriesRV?.adapter = myStoriesStoryAdapter

        // Subscribes only when not premium at creation; the event sets the flag and re-evaluates
        // the panels.
        if (!isPremium) {
            disposable = RxBus.listen(RxEvent.UserIsPremium::class.java).subscribe {
                isPremium = true
                checkUserIsPremium()
            }
        }
        // Pushes fresh results to the adapter whenever the query changes; removed in onDestroy.
        myStoriesList?.addChangeListener(RealmChangeListener<RealmResults<TrackedInstagramStory>> {
            myStoriesStoryAdapter?.updateData(myStoriesList)
        })


        myStoriesRV?.addOnScrollListener((object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                println("selectMiddleItem onScrollStateChanged $newState")
                // Acts only once scrolling is idle, and posts so the check runs after the snap has
                // laid the views out.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.post {
                        selectMiddleItem()
                    }
                }

            }
        }))


        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        myStoriesViewersTabLayoutAdapter = MyStoriesInsightsViewersTabLayoutAdapter(supportFragmentManager, this)
        myStoriesViewersViewPager.adapter = myStoriesViewersTabLayoutAdapter
        // The pager does not save or restore its own state, and up to four pages on each side stay
        // alive.
        myStoriesViewersViewPager.isSaveEnabled = false
        myStoriesViewersViewPager.offscreenPageLimit = 4
        myStoriesViewersTabs.setupWithViewPager(myStoriesViewersViewPager)

        gridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
        myStories = realmResultsManager.getMyStoriesNewest()

        // Must run after myStories is assigned, because the unlocked branches test it for
        // emptiness.
        checkUserIsPremium()

        // Re-evaluates when stories are added or removed, so the empty-state layout can switch on
        // or off.
        myStories?.addChangeListener(RealmChangeListener<RealmResults<TrackedInstagramStory>> {
            checkUserIsPremium()
        })



        myStoryInsightsCloseButton?.setOnClickListener { _ ->
            finish()
        }

        // Adds one to turn the intent's data index into a layout position, matching the minus-one
        // in the click handler and selectMiddleItem.
        myStoriesRV.smoothScrollToPosition((intent?.extras?.getInt("param_selected_story_index", 0) ?: 0) + 1)
        val upgradeProForInsights = findViewById(R.id.upgradeProForInsights) as Button?
        upgradeProForInsights?.setOnClickListener { b ->
            val intent = Intent(this, PurchaseActivity::class.java)
            // Both upgrade buttons open the purchase screen with the same source tag.
            intent.putExtra("StoriesOpenFrom", FireBaseEventProScreen().FREventWatchStoriesPopup)
            startActivity(intent)
        }

        val upgradeProForInsightsPro = findViewById(R.id.upgradeProForInsightsPro) as Button?
        upgradeProForInsightsPro?.setOnClickListener { b ->
            val intent = Intent(this, PurchaseActivity::class.java)
            intent.putExtra("StoriesOpenFrom", FireBaseEventProScreen().FREventWatchStoriesPopup)
            startActivity(intent)
        }

        val watchRewardedVideoProForInsights = findViewById(R.id.watchRewardedVideoProForInsights) as Button?
        watchRewardedVideoProForInsights?.setOnClickListener { _ ->
            AnalyticsEventsLogHelper.getInstance(this).logEventToAll("rewarded_ad_impression", null)
            MoPubRewardedVideos.showRewardedVideo("YOUR_MOPUB_AD_UNIT_ID")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        // Removing the Realm listeners and cancelling the timer keeps their callbacks from
        // touching this activity's views after it is destroyed.
        myStoriesList?.removeAllChangeListeners()
        myStories?.removeAllChangeListeners()
        timerForShowRewardedVideo?.cancel()
        timerForShowRewardedVideo = null
    }

    /**
     * When there are no stories (null or empty), the title, tabs, pager and upgrade group are
     * hidden. The empty-state layout is changed only for premium users or while a rewarded unlock
     * time is stored; otherwise it keeps what checkUserIsPremium set. Callers make the pager
     * visible beforehand, so the non-empty branch leaves it alone.
     */
    private fun checkMyStoriesAreEmpty(myStories: RealmResults<TrackedInstagramStory>?) {
        if (myStories == null || myStories.isEmpty()) {
            myStoriesViewersTitle?.visibility = View.GONE

            aboutViewersButton?.visibility = View.GONE

            myStoriesViewersTabs?.visibility = View.GONE

            myStoriesViewersView?.visibility = View.GONE

            upgradeToProGroupForInsights?.visibility = View.GONE

            myStoriesViewersViewPager?.visibility = View.GONE
            if (isPremium || SharePref.getInstance().userSawRewardedVideoTime > 0)
                youDontHaveAnyStoriesLayout?.visibility = View.VISIBLE
        } else {
            myStoriesViewersTitle?.visibility = View.VISIBLE

            aboutViewersButton?.visibility = View.VISIBLE

            myStoriesViewersTabs?.visibility = View.VISIBLE

            myStoriesViewersView?.visibility = View.VISIBLE
            if (isPremium || SharePref.getInstance().userSawRewardedVideoTime > 0)
                youDontHaveAnyStoriesLayout?.visibility = View.GONE


        }
    }

    /**
     * Branches are checked in order, so a stored rewarded time wins even if another video may be
     * watched. Stored time unlocks the pager and starts the timer; an allowed video shows the
     * watch-or-upgrade group; otherwise a non-premium user sees the upgrade group; premium shows
     * the pager.
     */
    private fun checkUserIsPremium() {
        isPremium = SharePref.getInstance().userPremium
        if (SharePref.getInstance().userSawRewardedVideoTime > 0 && !isPremium) {
            upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE

            upgradeToProGroupForInsights.visibility = View.GONE

            myStoriesViewersViewPager.visibility = View.VISIBLE
            startTimerForRewardedVideo()
            checkMyStoriesAreEmpty(myStories)
        } else if (!isPremium && (SharePref.getInstance().canUserSeeRewardedVideoForStoryInsights())) {
            upgradeToProAndShowRewardedGroupForInsights.visibility = View.VISIBLE

            upgradeToProGroupForInsights.visibility = View.GONE

            myStoriesViewersViewPager.visibility = View.GONE
            youDontHaveAnyStoriesLayout?.visibility = View.GONE
        } else if (!isPremium) {
            upgradeToProGroupForInsights.visibility = View.VISIBLE

            upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE

            myStoriesViewersViewPager.visibility = View.GONE
            youDontHaveAnyStoriesLayout?.visibility = View.GONE
        } else {
            upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE

            upgradeToProGroupForInsights.visibility = View.GONE

            myStoriesViewersViewPager.visibility = View.VISIBLE
            checkMyStoriesAreEmpty(myStories)
        }
    }

    private fun selectMiddleItem() {
        // The !! relies on onCreate having set the layout manager; this is only reached from the
        // scroll listener.
        val firstItemVisible = centerLayoutManager!!.findFirstVisibleItemPosition()
        val lastItemVisible = centerLayoutManager!!.findLastVisibleItemPosition()
        // Walks every visible layout position from first to last, inclusive, skipping positions
        // without a bound view.
        for (i in listOf(IntRange(firstItemVisible, lastItemVisible)).flatten()) {
            val viewHolder = myStoriesRV?.findViewHolderForLayoutPosition(i)
                    ?: continue

            val location = IntArray(2)
            viewHolder.itemView.getLocationOnScreen(location)
            // Holds when the card's left edge x is within 0.4 × card width of 0.4 × screenWidth.
            // Example: 1080 px screen gives 432, and a 300 px card allows 120, so x from 312 to
            // 552 matches. The first match wins.
            if (screenWidth * 0.4 >= location[0] - viewHolder.itemView.width * 0.4 && screenWidth * 0.4 <= location[0] + viewHolder.itemView.width * 0.4) {
                // Item is in the middle of the screen

                println("selectMiddleItem $i")

                lastVisibleItemPosition = i - 1
                // An empty id is published when the adapter or its item is missing.
                val storyId = myStoriesStoryAdapter?.data?.get(lastVisibleItemPosition)?.storyId ?: ""
                RxBus.publish(storyId.let { RxEvent.SelectedMyStoryId(it) })
                break
            }
        }
    }


    private fun setUpRewardedVideo() {
        // Fills the unlock description with the interval value stored in preferences.
        storyInsightsProSubTitle?.text = getString(R.string.unlock_story_insights_free_desc, SharePref.getInstance().getIntPreference(
                SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_INTERVAL_FROM_SERVER))

        // Loads the ad when the screen is created so it can be ready when the watch button is
        // tapped.
        MoPubRewardedVideos.loadRewardedVideo("YOUR_MOPUB_AD_UNIT_ID")

        moPubRewardedVideoListener = object : MoPubRewardedVideoListener {
            override fun onRewardedVideoClicked(adUnitId: String) {
            }

            override fun onRewardedVideoCompleted(adUnitIds: MutableSet<String>, reward: MoPubReward) {
            }

            // Only closing is handled: it records the view in preferences, logs completion and
            // re-evaluates the panels. The unlocked branch of checkUserIsPremium starts the timer
            // too, and startTimerForRewardedVideo cancels the earlier one, so only one runs.
            override fun onRewardedVideoClosed(adUnitId: String) {
                SharePref.getInstance().increaseAndSetDateUserSeeRewardedVideoForStoryInsights()
                AnalyticsEventsLogHelper.getInstance(this@MyStoryInsightsActivity).logEventToAll("rewarded_ad_completion", null)
                checkUserIsPremium()
                startTimerForRewardedVideo()
            }

            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
            }

            override fun onRewardedVideoStarted(adUnitId: String) {
            }

            override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {
            }

            override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
            }
        }

        MoPubRewardedVideos.setRewardedVideoListener(moPubRewardedVideoListener)
    }


    /**
     * Cancelling first means repeated calls leave a single countdown.
     */
    private fun startTimerForRewardedVideo() {
        timerForShowRewardedVideo?.cancel()
        // Counts down the stored userSawRewardedVideoTime in milliseconds, ticking each second
        // with no action.
        timerForShowRewardedVideo = object : CountDownTimer(SharePref.getInstance().userSawRewardedVideoTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            // At expiry the reference is cleared and the panels are rebuilt from the stored
            // preference values.
            override fun onFinish() {
                timerForShowRewardedVideo = null
                checkUserIsPremium()
            }
        }
        timerForShowRewardedVideo?.start()
    }
}
