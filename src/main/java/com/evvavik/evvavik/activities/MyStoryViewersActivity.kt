/*
 * Shows who viewed the user's own stories in a tabbed pager, and decides which of these is
 * visible: the pager, an upgrade prompt, an upgrade-or-watch-ad prompt, an empty-stories notice or
 * a first-run tutorial. checkUserIsPremium is the one switch for this. It is re-run from onCreate,
 * from the stories query's change listener, from a premium event on the RxBus, when a rewarded
 * video closes, when the unlock countdown ends and when the tutorial finishes. A rewarded video
 * leads to a timed unlock, which preferences hold as milliseconds and a CountDownTimer counts
 * down. onDestroy detaches the listener, the subscription and the timer.
 */
package com.evvavik.evvavik.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.google.android.material.tabs.TabLayout
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.MyStoryViewersTabLayoutAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.utils.AnalyticsEventsLogHelper
import com.evvavik.evvavik.utils.FireBaseEventProScreen
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref
import io.reactivex.disposables.Disposable
import io.realm.RealmResults
import kotlinx.android.synthetic.main.activity_my_story_viewers.*

class MyStoryViewersActivity : AppCompatActivity() {

    // Source of the stories query opened in onCreate.
    val realmResultsManager = RealmResultsManager()

    private lateinit var myStoriesViewersTabLayoutAdapter: MyStoryViewersTabLayoutAdapter
    private var disposable: Disposable? = null
    // Live query results are kept in a field so the change listener added in onCreate can be
    // removed in onDestroy; null until onCreate runs.
    private var myStories: RealmResults<TrackedInstagramStory>? = null

    // Holds the running unlock countdown; it is set to null when it finishes or the activity is
    // destroyed, so a non-null value means a countdown may still fire.
    private var timerForShowRewardedVideo: CountDownTimer? = null

    // Cached premium flag; every checkUserIsPremium call overwrites it from preferences.
    private var isPremium: Boolean = false

    // Keeps the listener object that is registered with MoPubRewardedVideos.
    private var moPubRewardedVideoListener: MoPubRewardedVideoListener? = null

    // Called only from the branches that show the pager. With no stories it hides the pager and
    // both upgrade groups. A null result counts as empty.
    private fun checkMyStoriesAreEmpty(myStories: RealmResults<TrackedInstagramStory>?) {
        if (myStories == null || myStories.isEmpty()) {
            upgradeToProGroupForInsights?.visibility = View.GONE
            myStoriesViewersViewPager?.visibility = View.GONE
            upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE
            upgradeToProGroupForInsights.visibility = View.GONE
            myStoriesViewersViewPager.visibility = View.GONE

            // With no premium and no unlock time left, this returns before touching the notice;
            // e.g. isPremium false and userSawRewardedVideoTime 0 leave the notice as it was.
            if (!isPremium && SharePref.getInstance().userSawRewardedVideoTime <= 0) {
                return
            } else {
                youDontHaveAnyStoriesLayout?.visibility = View.VISIBLE
            }
        } else {
            // Same gate as above; with stories present and access granted, the notice is hidden so
            // the pager shows alone.
            if (!isPremium && SharePref.getInstance().userSawRewardedVideoTime <= 0) {
                return
            } else {
                youDontHaveAnyStoriesLayout?.visibility = View.GONE
            }
        }
    }

    // Picks one layout. The pager shows when premium or while an unlock is running
    // (userSawRewardedVideoTime above 0). The upgrade-or-watch prompt shows when a video is
    // allowed, and the upgrade-only prompt otherwise.
    private fun checkUserIsPremium() {
        // isPremium is reloaded here, so preferences, not the earlier field value, decide each
        // branch.
        isPremium = SharePref.getInstance().userPremium

        if (SharePref.getInstance().userSawRewardedVideoTime > 0 && !isPremium) {
            upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE
            upgradeToProGroupForInsights.visibility = View.GONE
            myStoriesViewersViewPager.visibility = View.VISIBLE
            // Each call that lands here starts a new countdown from the time held in preferences.
            startTimerForRewardedVideo()

            checkMyStoriesAreEmpty(myStories)
        } else {
            // canUserSeeRewardedVideoForStoryInsights decides whether the watch option is offered;
            // when it is false, a non-premium user sees only the purchase prompt.
            if (!isPremium && SharePref.getInstance().canUserSeeRewardedVideoForStoryInsights()) {
                upgradeToProAndShowRewardedGroupForInsights.visibility = View.VISIBLE
                upgradeToProGroupForInsights.visibility = View.GONE
                youDontHaveAnyStoriesLayout.visibility = View.GONE
                myStoriesViewersViewPager.visibility = View.GONE
                youDontHaveAnyStoriesLayout?.visibility = View.GONE
            } else {
                if (!isPremium) {
                    upgradeToProGroupForInsights.visibility = View.VISIBLE
                    upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE
                    youDontHaveAnyStoriesLayout.visibility = View.GONE
                    myStoriesViewersViewPager.visibility = View.GONE
                    youDontHaveAnyStoriesLayout?.visibility = View.GONE
                } else {
                    upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE
                    upgradeToProGroupForInsights.visibility = View.GONE
                    myStoriesViewersViewPager.visibility = View.VISIBLE

                    checkMyStoriesAreEmpty(myStories)
                }
            }
        }
    }

    // Builds the pager and its tabs once, from onCreate. Saving view state is disabled for the
    // pager, and up to four pages on each side of the current one are kept alive.
    private fun setUpPager() {
        myStoriesViewersTabLayoutAdapter =
            MyStoryViewersTabLayoutAdapter(supportFragmentManager, this)
        myStoriesViewersViewPager.adapter = myStoriesViewersTabLayoutAdapter
        myStoriesViewersViewPager.setSaveEnabled(false)
        myStoriesViewersViewPager.offscreenPageLimit = 4
        // setupWithViewPager creates the tabs from the adapter, so updateTabs has to run after it
        // to find them.
        myStoriesViewersTabs.setupWithViewPager(myStoriesViewersViewPager)
        updateTabs()
    }

    private fun setUpRewardedVideo() {
        // The unlock interval stored from the server is the format argument of the subtitle text.
        storyInsightsProSubTitle?.text = getString(
            R.string.unlock_story_insights_free_desc,
            SharePref.getInstance()
                .getIntPreference(SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_INTERVAL_FROM_SERVER)
        )

        // Starts loading the ad so it can be shown when the watch button calls showRewardedVideo.
        MoPubRewardedVideos.loadRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")
        moPubRewardedVideoListener = object : MoPubRewardedVideoListener {
            override fun onRewardedVideoLoadSuccess(adUnitId: String) {

            }

            override fun onRewardedVideoLoadFailure(
                adUnitId: String,
                errorCode: MoPubErrorCode
            ) {

            }

            override fun onRewardedVideoStarted(adUnitId: String) {
            }

            override fun onRewardedVideoPlaybackError(adUnitId: String, errorCode: MoPubErrorCode) {

            }

            override fun onRewardedVideoClicked(adUnitId: String) {

            }

            // Closing the ad is the only callback that acts: it updates the preferences for the
            // view, logs, rechecks the layout and starts a countdown for the unlock time now
            // stored.
            override fun onRewardedVideoClosed(adUnitId: String) {
                SharePref.getInstance().increaseAndSetDateUserSeeRewardedVideoForStoryInsights()
                AnalyticsEventsLogHelper.getInstance(this@MyStoryViewersActivity)
                    .logEventToAll("rewarded_ad_completion", null)
                checkUserIsPremium()
                startTimerForRewardedVideo()
            }

            override fun onRewardedVideoCompleted(
                adUnitIds: MutableSet<String>,
                reward: MoPubReward
            ) {

            }

        }

        MoPubRewardedVideos.setRewardedVideoListener(moPubRewardedVideoListener)
    }

    // Counts down userSawRewardedVideoTime milliseconds; e.g. 90000 finishes after 90 seconds.
    // Ticks do nothing. A value of 0 or less makes onFinish run as soon as the timer starts.
    private fun startTimerForRewardedVideo() {
        val timeToSeeRewardedVideo = SharePref.getInstance().userSawRewardedVideoTime

        timerForShowRewardedVideo =
            object : CountDownTimer(timeToSeeRewardedVideo, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                // The field is cleared first so onDestroy does not cancel a finished timer; the
                // recheck then shows the prompts again if preferences no longer hold unlock time.
                override fun onFinish() {
                    timerForShowRewardedVideo = null
                    checkUserIsPremium()
                }
            }
        timerForShowRewardedVideo?.start()
    }

    // Gives tabs 0 to 3 a custom view and label; a missing tab or text view is skipped through the
    // null checks.
    private fun updateTabs() {
        for (i in 0..3) {
            val tab: TabLayout.Tab? = myStoriesViewersTabs.getTabAt(i)
            tab?.setCustomView(R.layout.packstabitem)

            val tabLayout = tab?.customView
            var tabTextView: TextView? = null

            if (tab != null && tabLayout != null) {
                tabTextView = tabLayout.findViewById(com.magictouch.evvavik.R.id.packsTabbarTextView)
            }

            // Index 0 is Recent and 1 is Story Stalkers; every other index, here 2 and 3, gets the
            // I-don't-follow label.
            val tabText = when (i) {
                0 -> {
                    getString(R.string.recent)
                }
                1 -> {
                    getString(R.string.story_stalkers)
                }

                else -> {
                    getString(R.string.i_dont_follow)
                }

            }

            tabTextView?.text = tabText
        }

        // Moving to page 1 and back leaves the pager on the first tab.
        myStoriesViewersViewPager.currentItem = 1
        myStoriesViewersViewPager.currentItem = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_story_viewers)

        toolBarTitleFragment?.text = getString(R.string.new_story_viewers)
        btnBackFragment?.setOnClickListener {
            onBackPressed()
        }

        view_toolbar.visibility = View.GONE

        isPremium = SharePref.getInstance().userPremium
        myStories = realmResultsManager.getMyStoriesNewest()
        // The listener reruns the layout check whenever the stored stories change, so the pager
        // and the empty notice follow new data.
        myStories?.addChangeListener { myStories: RealmResults<TrackedInstagramStory> ->
            checkUserIsPremium()
        }

        setUpRewardedVideo()
        // Order matters: the tutorial block below runs after this check, so on first use it
        // overrides whatever the check showed.
        checkUserIsPremium()
        setUpPager()

        // Premium users never subscribe, so disposable stays null and onDestroy skips it.
        if (!isPremium) {
            disposable =
                RxBus.listen(RxEvent.UserIsPremium::class.java).subscribe { UserIsPremium ->
                    isPremium = true
                    checkUserIsPremium()
                }
        }

        upgradeProForInsightsPro?.setOnClickListener {
            val i = Intent(this, PurchaseActivity::class.java)
            // Tells the purchase screen which entry point opened it.
            i.putExtra(
                "StoriesOpenFrom",
                FireBaseEventProScreen().FREventWatchStoriesPopup
            )
            startActivity(i)
        }

        watchRewardedVideoProForInsights?.setOnClickListener {
            // The impression is logged on the button press, before the ad is asked to show.
            AnalyticsEventsLogHelper.getInstance(this).logEventToAll("rewarded_ad_impression", null)
            MoPubRewardedVideos.showRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")
        }

        // Until the tutorial flag is set, the pager and gating layouts are hidden and two tutorial
        // panels are shown in turn; the second button's checkUserIsPremium call brings back the
        // normal layout.
        if (!SharePref.getInstance()
                .getBooleanPreference(SharePref.USER_SEE_TUTORIAL_FOR_MY_STORY_VIEWERS)
        ) {
            upgradeToProGroupForInsights.visibility = View.GONE
            upgradeToProAndShowRewardedGroupForInsights.visibility = View.GONE
            myStoriesViewersViewPager.visibility = View.GONE

            tutorialMyStoriesNotFollowingViewers.visibility = View.VISIBLE
            tutorialMyStoriesNotFollowingViewersButton.apply {
                setOnClickListener {
                    // The flag is saved on the first button, so leaving during the second panel
                    // still skips the tutorial next time.
                    SharePref.getInstance()
                        .setBooleanPreference(SharePref.USER_SEE_TUTORIAL_FOR_MY_STORY_VIEWERS, true)
                    tutorialMyStoriesNotFollowingViewers.visibility = View.GONE
                    tutorialMyStoriesIDontFollowViewers.visibility = View.VISIBLE
                }
            }

            tutorialMyStoriesIDontFollowViewersButton.apply {
                setOnClickListener {
                    SharePref.getInstance()
                        .setBooleanPreference(SharePref.USER_SEE_TUTORIAL_FOR_MY_STORY_VIEWERS, true)
                    tutorialMyStoriesNotFollowingViewers.visibility = View.GONE
                    tutorialMyStoriesIDontFollowViewers.visibility = View.GONE
                    checkUserIsPremium()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription, the stories listener and the timer are stopped so their callbacks
        // cannot touch views after the activity is gone.
        myStories?.removeAllChangeListeners()
        if (disposable != null && disposable?.isDisposed == false) {
            disposable?.dispose()
        }

        if (timerForShowRewardedVideo != null) {
            timerForShowRewardedVideo?.cancel()
        }

        timerForShowRewardedVideo = null
    }

    // Despite the default, imageView must be given, or a !! throws. Without a transition name the
    // page opens with no shared-element animation.
    fun openUserDetailPage(
        userModel: TrackedInstagramUser,
        imageView: View? = null
    ) {
        val intent = Intent(this, UserDetailActivity::class.java)
        intent.putExtra(
            "EXTRA_ANIMAL_IMAGE_TRANSITION_NAME",
            ViewCompat.getTransitionName(imageView!!)
        )
        intent.putExtra("userId", userModel.userId)
        intent.putExtra("userImage", userModel.profilePicUrl)

        // options stays null when the view has no transition name, and startActivity then gets a
        // null bundle.
        var options: ActivityOptionsCompat? = null
        ViewCompat.getTransitionName(imageView)?.let {
            options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    imageView,
                    it
                )
        }
        startActivity(intent, options?.toBundle())
    }
}
