/*
 * A single activity holds a fragment container, a stories overlay and the home story row, and it
 * drives the background loads for them. onCreate puts the home screen in place on a fresh start
 * only. It then subscribes to RxBus events for the story row and the rate popup, starts
 * DataService, and fetches the profile and the followed users' stories. onDrawerItemSelected maps
 * localized route strings to fragments or activities, and openFragment stacks them so back
 * returns. The profile request always ends by starting the tracking engines; the stories request
 * writes to SharePref, and setHomeStories refills the row from there.
 */
package com.evvavik.evvavik.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog
import com.google.android.material.tabs.TabLayout
import com.google.gson.GsonBuilder
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.HomeStoriesAdapter
import com.evvavik.evvavik.adapter.MyStoriesTabLayoutAdapter
import com.evvavik.evvavik.adapter.MyStoriesViewersTabLayoutAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.fragments.DeletedFragment
import com.evvavik.evvavik.fragments.DeletedTaggedPhotoFragment
import com.evvavik.evvavik.fragments.EngagementDetailsFragment
import com.evvavik.evvavik.fragments.HomeFragment
import com.evvavik.evvavik.fragments.PacksFragment
import com.evvavik.evvavik.fragments.PopularMediaFragment
import com.evvavik.evvavik.fragments.PostImageFragment
import com.evvavik.evvavik.fragments.Statistics2Fragment
import com.evvavik.evvavik.fragments.OneWayFragment
import com.evvavik.evvavik.fragments.ViewersFragment
import com.evvavik.evvavik.fragments.PurchaseFragment
import com.evvavik.evvavik.fragments.NotificationsFragment
import com.evvavik.evvavik.fragments.PrivacyPolicyFragment
import com.evvavik.evvavik.fragments.SearchFragment
import com.evvavik.evvavik.fragments.SettingsFragment
import com.evvavik.evvavik.instagram.TrackingEngines.CompletionListener
import com.evvavik.evvavik.instagram.TrackingEngines.FollowersTrackingEngine
import com.evvavik.evvavik.instagram.api.InstagramPrivate
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService
import com.evvavik.evvavik.instagram.api.WebApiTrackingService
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.interfaces.InstaPrivateCallBack
import com.evvavik.evvavik.models.SelfInfoModel
import com.evvavik.evvavik.models.StoryItemModel
import com.evvavik.evvavik.models.StoryUserItemModel
import com.evvavik.evvavik.service.DataService
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.MyApplication
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import kotlinx.android.synthetic.main.activity_main.*

/**
 * The host of every in-app screen: the home dashboard first, then the screen of each route string
 * the screens pass to onDrawerItemSelected, on a back stack that back pops.
 */
class MainActivity : AppCompatActivity() {

    // Holds the RxBus subscriptions and the stories request; onDestroy clears it, so none of them
    // calls back into a destroyed activity.
    private val compositeDisposable = CompositeDisposable()
    // Kept so setHomeStories can tell whether the row still shows this adapter or needs a new one.
    private var homeStoriesAdapter: HomeStoriesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        // After a recreate, the fragment manager restores the screens itself, so only a fresh
        // start adds home and honours the openFragment extra.
        if (savedInstanceState == null) {
            // commitNow attaches home at once, so openFragment, if the extra opens the viewers
            // screen, finds HomeFragment as the current screen and hides it.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, HomeFragment.newInstance())
                    .commitNow()
            // The splash passes this on when the app was opened for the profile visitors.
            if (intent.extras?.getString("openFragment").equals("stalkers", ignoreCase = true)) {
                // A missing extra gives null, and Kotlin's null-receiver equals returns false for
                // it, so home stays on top.
                onDrawerItemSelected(getString(R.string.p_v))
            }
        }

        // Events may be published from any thread; observeOn moves both handlers to the main
        // thread, where they touch views.
        compositeDisposable.add(RxBus.listen(RxEvent.UpdateStoriesAdapter::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setHomeStories() })
        compositeDisposable.add(RxBus.listen(RxEvent.ShowRatePopup::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showRatePopup() })

        // The service is started on every create; startService on a service that is already
        // running only delivers another start to it.
        startService(Intent(this, DataService::class.java))
        // The two loads run in parallel, and neither waits for the other.
        getPersonalProfile()
        getOtherUsersStories()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The stories overlay sits over the fragments, so back closes it first, and only the next
        // back pops the stack.
        if (myStoriesLayout.visibility == View.VISIBLE) {
            myStoriesLayout.visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    /** Opens the screen of a route string; the callers put its input in DataManager first. */
    fun onDrawerItemSelected(title: String) {
        // Branches are compared in order against the displayed text of each resource; a title that
        // matches none does nothing, and a text shared by two resources goes to the first branch.
        when (title) {
            getString(R.string.statistics) -> openFragment(PacksFragment())
            getString(R.string.total_followers) -> openFragment(Statistics2Fragment())
            getString(R.string.most_popular_media_nav), getString(R.string.most_liked_media_nav),
            getString(R.string.most_commented_media_nav) -> openFragment(PopularMediaFragment())
            getString(R.string.most_likes_nav), getString(R.string.most_comments_likes_nav), getString(R.string.most_comments_nav),
            getString(R.string.least_likes_nav), getString(R.string.least_comments_nav), getString(R.string.no_comments_likes_nav),
            getString(R.string.my_recent_favourite_users_nav), getString(R.string.my_best_friends_nav),
            getString(R.string.i_like_dont_follow_nav), getString(R.string.latest_followers), getString(R.string.earliest_followers),
            getString(R.string.my_secret_admirers), getString(R.string.users_unfollowed_by_me_nav),
            getString(R.string.all_lost_followers_nav) -> openFragment(EngagementDetailsFragment())
            getString(R.string.deleted_comments_likes_nav) -> openFragment(DeletedFragment())
            getString(R.string.tag_post_details) -> openFragment(PostImageFragment())
            getString(R.string.deleted_tagged_photos_nav) -> openFragment(DeletedTaggedPhotoFragment())
            // the profile screen reads the user id from its intent, and names its picture, which opens the stories, after the extra
            getString(R.string.user_profile_) -> startActivity(Intent(this, UserDetailActivity::class.java)
                    .putExtra("userId", DataManager.instance.currentSelectedUser)
                    .putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", "ivProfilePic"))
            getString(R.string.users_not_following_me_back_nav) -> openFragment(OneWayFragment())
            getString(R.string.p_v) -> openFragment(ViewersFragment())
            getString(R.string.tag_purchase) -> openFragment(PurchaseFragment())
            getString(R.string.settings) -> openFragment(SettingsFragment())
            getString(R.string.notifications) -> openFragment(NotificationsFragment())
            // Both legal pages share one fragment class, which is told apart by the title it
            // receives.
            getString(R.string.terms_of_use), getString(R.string.privacy_policy) -> openFragment(PrivacyPolicyFragment.newInstance(title))
            getString(R.string.how_it_works) -> startActivity(Intent(this, LearnMoreActivity::class.java))
        }
    }

    fun onDrawerItemSelectFromMenu(title: String) {
        onDrawerItemSelected(title)
    }

    private fun openFragment(fragment: Fragment) {
        // Every caller passes a new instance, so this only stops a fragment that is already
        // attached from being added twice.
        if (fragment.isAdded) return
        // The current screen is read before the transaction; with nothing in the container, only
        // the add runs.
        val current = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        // The back stack entry records the whole transaction, so back undoes it: home is shown
        // again, or a removed screen is put back.
        supportFragmentManager.beginTransaction()
                // As replace, but the home is only hidden: made anew, its view would wait for a refresh
                .apply { if (current is HomeFragment) hide(current) else if (current != null) remove(current) }
                .add(R.id.fragmentContainer, fragment)
                .addToBackStack(null)
                .commit()
    }

    // Both arguments may be null: with no user the extras are null, and with no view or no
    // transition name the activity opens without the shared-element animation.
    fun openUserDetailPage(userModel: TrackedInstagramUser?, imageView: View?) {
        val transitionName = imageView?.let { ViewCompat.getTransitionName(it) }
        val intent = Intent(this, UserDetailActivity::class.java)
        intent.putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", transitionName)
        intent.putExtra("userId", userModel?.userId)
        intent.putExtra("userImage", userModel?.profilePicUrl)
        var options: ActivityOptionsCompat? = null
        if (imageView != null && transitionName != null) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, transitionName)
        }
        startActivity(intent, options?.toBundle())
    }

    /** The user's own stories: the stories pager over the viewers pager, over the current screen. */
    fun showTrackedStories() {
        // Adapters and tabs are built on the first call only; later calls just show the overlay
        // again, with the pagers where they were left.
        if (myStoriesViewPager.adapter == null) {
            myStoriesViewPager.adapter = MyStoriesTabLayoutAdapter(supportFragmentManager, this)
            myStoriesTabs.setupWithViewPager(myStoriesViewPager)
            myStoriesTabs.addOnTabSelectedListener(MainTabSelectedListener())
            myStoriesViewersViewPager.adapter = MyStoriesViewersTabLayoutAdapter(supportFragmentManager, this)
            myStoriesViewersTabs.setupWithViewPager(myStoriesViewersViewPager)
        }
        myStoriesLayout.visibility = View.VISIBLE
    }

    fun showStoryViewers() {
        startActivity(Intent(this, MyStoryViewersActivity::class.java))
    }

    fun showSearchFragment() {
        openFragment(SearchFragment())
    }

    /** The logged-in profile into DataManager.currentUser (the home card reads it), then the refresh. */
    fun getPersonalProfile() {
        // The id comes from the USER_ID preference that the login stored.
        InstagramPrivate("https://i.instagram.com/api/v1/users/",
                arrayOf(SharePref.getPreference(SharePref.USER_ID)), object : InstaPrivateCallBack {
            override fun OnSuccess(key: String, response: Any) {
                // A reply whose status is not "ok" leaves DataManager.currentUser as it was.
                if (response is JSONObject && response.optString("status").equals("ok", ignoreCase = true)) {
                    DataManager.instance.currentUser = GsonBuilder().create()
                            .fromJson(response.getJSONObject("user").toString(), SelfInfoModel::class.java)
                    // The home card is refreshed only when HomeFragment.fragment holds an
                    // instance.
                    HomeFragment.fragment?.setFollowerAndFollowingCountForFrontCard()
                }
                // Tracking starts on success and on failure alike, so each profile call starts it
                // exactly once.
                startTrackingEngines()
            }

            override fun OnFailure(key: String, error: Any) {
                startTrackingEngines()
            }
        }, this).startAsyncTaskInParallel()
    }

    /** The story tray of the followed accounts, unseen first, into SharePref's user story list. */
    fun getOtherUsersStories() {
        val service = WebApiTrackingService()
        // The two requests are chained: the tray gives the reel ids, then the details are queried
        // for them. A tray with missing parts gives an empty id list, which is still sent.
        compositeDisposable.add(service.queryFollowingsStoriesWithSuccess()
                .flatMap { tray ->
                    val reelIds = tray.data?.user?.feed_reels_tray?.edge_reels_tray_to_reel?.edges
                            ?.mapNotNull { it.node?.id } ?: listOf()
                    service.queryDetailsOfHighlights(reelIds)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reels ->
                    val users = ArrayList<StoryUserItemModel>()
                    reels.data?.reels_media?.forEach { node ->
                        val user = StoryUserItemModel()
                        user.owner = node.owner
                        // A user counts as seen by the server when seen reaches latest_reel_media,
                        // with missing values taken as 0: seen 100 and latest 120 gives unseen,
                        // and neither value present gives seen.
                        user.isSeenAllByServer = (node.seen ?: 0) >= (node.latest_reel_media ?: 0)
                        user.stories = ArrayList(node.items?.map { StoryItemModel(it, node) } ?: listOf())
                        // removeAll drops every story ExpiredStoryFilter marks as expired, and a
                        // user left with no stories is not listed.
                        user.stories?.removeAll(ExpiredStoryFilter)
                        if (!user.stories.isNullOrEmpty()) users.add(user)
                    }
                    // sortWith is a stable sort, so users with unseen stories move first and each
                    // group keeps its reel order.
                    users.sortWith(OtherUsersStoriesComparator())
                    // sortedWith sorts a copy, so the saved list is untouched; the first five
                    // users' cover images are fetched into Picasso's cache without a target.
                    users.sortedWith(FiveStoriesCoverComparator()).take(5).forEach { user ->
                        user.stories?.firstOrNull()?.display_url?.let { Picasso.get().load(it).fetch(FetchAndSaveCallback()) }
                    }
                    SharePref.getInstance().setUserStoryList(users)
                    setHomeStories()
                }, { error -> MyApplication.PrintLogInfo("getOtherUsersStories", error.toString()) }))
    }

    /** The home story row, from SharePref's user story list. */
    private fun setHomeStories() {
        // The row lives in the home layout; when that view is not in the hierarchy, the call does
        // nothing.
        val recyclerView = findViewById<RecyclerView>(R.id.homeStoriesRV) ?: return
        // A new adapter is built when there is none yet or the RecyclerView holds a different one,
        // for example after home's view was created again.
        if (homeStoriesAdapter == null || recyclerView.adapter !== homeStoriesAdapter) {
            homeStoriesAdapter = HomeStoriesAdapter(this, null, false, SharePref.getInstance().userPremium) { _, position, view ->
                openStories(position, view)
            }
            recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = homeStoriesAdapter
        }
        // The premium state and the items are pushed on every call, so each UpdateStoriesAdapter
        // event refreshes the row.
        homeStoriesAdapter?.setUserIsPremium(SharePref.getInstance().userPremium)
        homeStoriesAdapter?.setNewItems(SharePref.getInstance().userStoryList)
    }

    // position is the index in the row, which shows SharePref's user story list; StoriesActivity
    // receives it as an extra.
    private fun openStories(position: Int, imageView: ImageView) {
        val transitionName = ViewCompat.getTransitionName(imageView)
        val intent = Intent(this, StoriesActivity::class.java)
        intent.putExtra("selectedStoryPosition", position)
        intent.putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", transitionName)
        var options: ActivityOptionsCompat? = null
        if (transitionName != null) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, transitionName)
        }
        startActivity(intent, options?.toBundle())
    }

    /** The follower and story tracking; progress goes to HomeFragment. */
    fun startTrackingEngines() {
        // A new engine is made on each call, and initValues must run before
        // refreshDataFromNetwork. Both completion callbacks are empty, so nothing here waits for
        // it.
        val trackingEngine = FollowersTrackingEngine(this)
        trackingEngine.initValues(PrivateApiTrackingService())
        trackingEngine.refreshDataFromNetwork(object : CompletionListener {
            override fun OnCompleted() {
            }

            override fun OnCompletedGetMyStories() {
            }
        })
    }

    /** Log out: the session and the preferences go, then the splash screen. */
    fun exitFromApp() {
        // Cancel only closes the dialog; confirm clears the session and preferences, then
        // finishAffinity keeps back from returning into the logged-out screens.
        SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("")
                .setContentText(getString(R.string.exit_from_app_message))
                .setConfirmText(getString(R.string.yes))
                .setCancelText(getString(R.string.cancel))
                .showCancelButton(true)
                .setCancelClickListener(ExitFromAppListener)
                .setConfirmClickListener { sweetAlertDialog ->
                    sweetAlertDialog.dismissWithAnimation()
                    // The logged-in flag is written false before ClearSharePref runs.
                    SharePref.getInstance().setBooleanPreference(SharePref.IS_LOGGED, false)
                    MyApplication.clearCookies()
                    SharePref.getInstance().ClearSharePref()
                    startActivity(Intent(this, SplashActivity::class.java))
                    finishAffinity()
                }
                .show()
    }

    /** After a clear history: the home counters back to nothing. */
    fun clearHomeFragmentButtons() {
        HomeFragment.fragment?.clearData()
    }

    /** Asks for a rating once, when the server turned it on; the dialog closes by itself after 10 s. */
    private fun showRatePopup() {
        // Returns when the server flag is off, when the user has already been asked, or when the
        // activity is finishing and a dialog could not be shown on it.
        if (!SharePref.getInstance().getBooleanPreference(SharePref.SHOW_RATE_POPUP)
                || SharePref.getInstance().getBooleanPreference(SharePref.USER_SEE_RATE_POPUP) || isFinishing) return
        // Marked as seen before the dialog opens, so another event while it is open does not show
        // a second one; "remind me later" resets the flag so a later event asks again.
        SharePref.getInstance().setBooleanPreference(SharePref.USER_SEE_RATE_POPUP, true)
        val dialog = AlertDialog.Builder(this)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$packageName")))
                }
                .setNegativeButton(R.string.remind_me_later) { _, _ ->
                    SharePref.getInstance().setBooleanPreference(SharePref.USER_SEE_RATE_POPUP, false)
                }
                .show()
        // Posted on the decor view, the dismiss runs 10 000 ms later and does nothing if the
        // dialog is already gone.
        window.decorView.postDelayed(FunctionRunnable(DismissDialogRunnable(dialog)), 10 * 1000L)
    }
}

/**
 * Attached to the stories tabs in showTrackedStories; each newly selected position goes out as an
 * RxEvent to its subscribers.
 */
private class MainTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Only a new selection publishes the tab position; reselecting the current tab sends
        // nothing.
        RxBus.publish(RxEvent.SelectedMyStoryPosition(tab.position))
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Do Nothing
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Do Nothing
    }
}

/**
 * Holds no state, so one shared object serves every exit dialog.
 */
private object ExitFromAppListener : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        // Only the dialog closes, with its animation; the app keeps running.
        sweetAlertDialog.dismissWithAnimation()
    }
}

/**
 * Both outcomes are ignored, so a failed image load produces no message.
 */
private class FetchAndSaveCallback : Callback {
    override fun onSuccess() {
        // Do Nothing
    }

    override fun onError(e: Exception?) {
        // Ignore error
    }
}

/**
 * Wrapped in FunctionRunnable by showRatePopup, so it can be posted to a view.
 */
private class DismissDialogRunnable(private val dialog: AlertDialog) : () -> Unit {
    override fun invoke() {
        // The check means that running this after the dialog has already closed does nothing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}

/**
 * Lets a Kotlin lambda be passed where a Runnable is required.
 */
private class FunctionRunnable(private val function: () -> Unit) : Runnable {
    override fun run() {
        function.invoke()
    }
}

/**
 * Used with removeAll in getOtherUsersStories, where true removes the story: expiringDate 5
 * becomes 5000 ms, which is past, so that story is dropped.
 */
private object ExpiredStoryFilter : (StoryItemModel) -> Boolean {
    override fun invoke(storyItemModel: StoryItemModel): Boolean {
        // expiringDate is in seconds, so it is scaled to milliseconds; a null date becomes 0 and
        // always passes.
        return (storyItemModel.expiringDate ?: 0L) * 1000 <= System.currentTimeMillis()
    }
}

/**
 * Orders elements the same way as OtherUsersStoriesComparator. Both casts require every element to
 * be a StoryUserItemModel, or compare throws ClassCastException.
 */
private class FiveStoriesCoverComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aItem = (a as StoryUserItemModel)
        val bItem = (b as StoryUserItemModel)

        // The arguments are swapped so users with unseen stories sort first; a null seen flag
        // counts as unseen.
        return compareValues(
            bItem.isSeenAllByServer != true && bItem.isSeenAll() != true,
            aItem.isSeenAllByServer != true && aItem.isSeenAll() != true
        )
    }
}

/**
 * Used with the stable sortWith, so elements that compare equal keep the order they came in.
 */
private class OtherUsersStoriesComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aItem = (a as StoryUserItemModel)
        val bItem = (b as StoryUserItemModel)

        // The arguments are swapped so users with unseen stories sort first; a null seen flag
        // counts as unseen.
        return compareValues(
            bItem.isSeenAllByServer != true && bItem.isSeenAll() != true,
            aItem.isSeenAllByServer != true && aItem.isSeenAll() != true
        )
    }
}
