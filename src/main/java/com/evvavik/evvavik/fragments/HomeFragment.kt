/*
 * Runs a home dashboard built around a two-sided flip card and a set of counter tiles, each backed
 * by live Realm query results. The back card shows load progress. setProgress moves it forward,
 * and once it reaches 100 the card flips to the front. After that, pulling the scroll view far
 * enough flips to the back card again and asks MainActivity to fetch fresh data. Realm change
 * listeners, registered in onViewCreated and removed in onDestroyView, keep each tile's count and
 * its "new" badge up to date. Taps store a page type or purchase source in DataManager before
 * asking MainActivity to navigate.
 */
package com.evvavik.evvavik.fragments

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.magictouch.evvavik.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.StalkersInstagramUser
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.FireBaseEventProScreen
import com.evvavik.evvavik.utils.MyApplication
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.UiType
import com.evvavik.evvavik.utils.utils.BounceTouchListener

import io.realm.RealmResults

import java.util.Date

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : Fragment() {

    // newInstance hands out one cached instance, so every caller gets the same fragment object.
    // Its fields outlive each destroyed view, and only the state reset in onDestroyView starts
    // over.
    companion object {
        var fragment: HomeFragment? = null
        fun newInstance(): HomeFragment {
            if (fragment == null) {
                fragment = HomeFragment()
            }
            return fragment!!
        }

    }

    // This is true while the back (progress) card faces the user. flipCard toggles it, and the
    // pull gesture and setProgress read it to decide whether a flip is due.
    private var mIsBackVisible = false

    private var mainActivityFA: MainActivity? = null
    private var animRotate: Animation? = null
    private var inflater: LayoutInflater? = null

    // manager
    internal var realmResultsManager: RealmResultsManager? = null

    // These are live Realm results behind the tiles. Any of them given a change listener must be
    // released in onDestroyView, because those listeners write into this view's widgets.
    private var newFollowers: RealmResults<TrackedInstagramUser>? = null
    private var newLostFollowers: RealmResults<TrackedInstagramUser>? = null
    private var newLostFollowers2: RealmResults<TrackedInstagramUser>? = null
    private var newFollowersSelected: RealmResults<TrackedInstagramUser>? = null
    private var userBlockedMe: RealmResults<TrackedInstagramUser>? = null
    private var userBlockedMeNews: RealmResults<TrackedInstagramUser>? = null
    private var stalkersInstagramUsers: RealmResults<StalkersInstagramUser>? = null
    private var userNonFollowing: RealmResults<TrackedInstagramUser>? = null
    private var userTheyFollowMe: RealmResults<TrackedInstagramUser>? = null
    private var trackedStoriesRealmList: RealmResults<TrackedInstagramStory>? = null
    private var newStoryViewerRealmList: RealmResults<TrackedInstagramStoryView>? = null

    // A pull through the band above 2 and below 130 arms this flag, and reaching 130 up to 230
    // uses it up. A refresh therefore fires only after the drag has passed through the middle
    // band.
    private var isAnimated: Boolean = false

    // This holds load progress from 0 to 100, fed by setProgress. It only moves upward and jumps
    // to 100 once 95 is reached. The pull gesture is ignored until it reads at least 100.
    private var percentageTotalCounter: Int = 0
    private var timerForAutoScroll: CountDownTimer? = null
    private val mHandler = Handler()
    private var mSetRightOut: AnimatorSet? = null
    private var mSetLeftIn: AnimatorSet? = null
    private var mSavedInstanceState: Bundle? = null
    private var userId: String? = null

    // This is the time of the last handled click on the elapsedRealtime clock, in milliseconds.
    private var lastClickTime: Long = 0
    private val onItemsClicked = object : View.OnClickListener {
        override fun onClick(view: View) {
            // This is a debounce: any click that arrives within Constants.BUTTONCLICKAGAINTIME
            // milliseconds of the previous one is dropped before any navigation happens.
            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
                return
            }
            when (view.id) {
                R.id.layoutFollowersLost ->{
                    // Several tiles navigate with the same title string. The page type stored in
                    // DataManager just before is the only thing that tells those destinations
                    // apart.
                    DataManager.instance.selectedPageType = UiType.FollowersLost
                    // Only the lost and gained follower tiles add a point toward the rate popup.
                    SharePref.getInstance().increaseRatePopupPoint()
                    mainActivityFA?.onDrawerItemSelected(resources.getString(R.string.users_not_following_me_back_nav))
                }
                R.id.layoutNonFollowing ->{
                    DataManager.instance.selectedPageType = UiType.NonFollowing
                    mainActivityFA?.onDrawerItemSelected(resources.getString(R.string.users_not_following_me_back_nav))
                }

                R.id.layoutBlocked ->{
                    // Both branches record the blocked page type and the blockers analytics
                    // source. Premium users go straight to the list, and everyone else is routed
                    // to the purchase screen with that source already set.
                    val isUserPremium = SharePref.getInstance().userPremium
                    if (isUserPremium) {
                        DataManager.instance.selectedPageType = UiType.Blocked
                        val event = FireBaseEventProScreen().FREventBlockers
                        DataManager.instance.purchaseOpenedFrom = event
                        mainActivityFA?.onDrawerItemSelected(resources.getString(R.string.users_not_following_me_back_nav))
                    } else {
                        DataManager.instance.selectedPageType = UiType.Blocked
                        val event = FireBaseEventProScreen().FREventBlockers
                        DataManager.instance.purchaseOpenedFrom = event
                        mainActivityFA?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    }
                }

                R.id.layoutNewProfileVisitors -> {
                    mainActivityFA!!.onDrawerItemSelected(resources.getString(R.string.p_v))
                }
                R.id.layoutStats -> mainActivityFA!!.onDrawerItemSelected(resources.getString(R.string.statistics))
                // Premium only, as the blockers: a free user goes to the purchase screen.
                R.id.layoutDeletedCommentsLikes, R.id.layoutDeletedTaggedPhotos -> {
                    // One branch serves both deleted-content tiles, and the view id picks the
                    // title and the analytics source. The source is recorded on both paths, but
                    // currentTitle is set only on the premium path.
                    val isComments = view.id == R.id.layoutDeletedCommentsLikes
                    val title = resources.getString(if (isComments) R.string.deleted_comments_likes_nav else R.string.deleted_tagged_photos_nav)
                    DataManager.instance.purchaseOpenedFrom = if (isComments) FireBaseEventProScreen().FREventDeletedCommentsLikes else FireBaseEventProScreen().FREventDeletedTaggedPhotos
                    if (SharePref.getInstance().userPremium) {
                        DataManager.instance.currentTitle = title
                        mainActivityFA?.onDrawerItemSelected(title)
                    } else {
                        mainActivityFA?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    }
                }
                R.id.layoutFollowersGainedFrontCard -> {
                    DataManager.instance.selectedPageType = UiType.FollowersGained
                    SharePref.getInstance().increaseRatePopupPoint()
                    mainActivityFA?.onDrawerItemSelected(resources.getString(R.string.users_not_following_me_back_nav))
                }
                R.id.layoutNonFollowers ->{
                    DataManager.instance.selectedPageType = UiType.NonFollowers
                    mainActivityFA?.onDrawerItemSelected(resources.getString(R.string.users_not_following_me_back_nav))
                }

                // The story tiles skip DataManager and call dedicated activity methods.
                R.id.trackedStoriesLL-> {
                    mainActivityFA?.showTrackedStories()
                }
                R.id.newStoryViewersLL-> {
                    mainActivityFA?.showStoryViewers()
                }
                R.id.homeSearchButton -> mainActivityFA?.showSearchFragment()

                R.id.homeSettingsButton -> mainActivityFA?.onDrawerItemSelectFromMenu(resources.getString(R.string.settings))
            }
            // Every click that passes the debounce reaches this line, including ids not matched
            // above, so each one restarts the window.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

    // The manager and animators are set up here because onViewCreated queries through
    // realmResultsManager and calls flipCard. flipCard needs both animator sets, and without them
    // its ?. calls would make the first flip do nothing.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_home, container, false)
        realmResultsManager = RealmResultsManager()
        mainActivityFA = activity as MainActivity?
        this.inflater = mainActivityFA?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        loadAnimations()
        return view
    }

    // All change listeners are cleared because their lambdas update widgets of the view being
    // destroyed. Resetting percentageTotalCounter to 0 keeps pull-to-refresh disabled on the next
    // view until setProgress reaches 100 again.
    override fun onDestroyView() {
        super.onDestroyView()
        timerForAutoScroll?.cancel()
        percentageTotalCounter=0
        timerForAutoScroll = null
        userBlockedMe?.removeAllChangeListeners()
        userBlockedMeNews?.removeAllChangeListeners()
        stalkersInstagramUsers?.removeAllChangeListeners()
        newFollowersSelected?.removeAllChangeListeners()
        newLostFollowers?.removeAllChangeListeners()
        newFollowers?.removeAllChangeListeners()
        newLostFollowers2?.removeAllChangeListeners()
        userNonFollowing?.removeAllChangeListeners()
        userTheyFollowMe?.removeAllChangeListeners()
        trackedStoriesRealmList?.removeAllChangeListeners()
        newStoryViewerRealmList?.removeAllChangeListeners()
    }

    // On every resume, any open keyboard is dismissed and the current user's counts are written
    // again onto both card faces.
    override fun onResume() {
        super.onResume()
        checkKeyboardAndClose()
        setFollowerAndFollowingCountForFrontCard()
    }

    private fun checkKeyboardAndClose() {
        activity?.let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val view = view
            // The keyboard is hidden only when an input method is attached and the fragment still
            // has a view that can supply a window token.
            if (imm.isAcceptingText && view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    // This is set when the view is created. The story-viewer badge counts viewers newer than this
    // moment.
    private var appOpenedDate: Date? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Badges start hidden and the camera distance is set before the first flip, so the first
        // rotation already uses it.
        hideAllButtonUpDownImages()
        changeCameraDistance()

        appOpenedDate = Date()
        // userId is read from a stored preference under a fixed key.
        userId = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl")
         // With mIsBackVisible false, this turns the back progress card toward the user and sets
         // its label to "%0".
         flipCard()
        mSavedInstanceState = savedInstanceState

        // BounceTouchListener reports a translation value f through onTranslate while the scroll
        // view is dragged, and the bands below turn that value into pull-to-refresh.
        val bounceTouchListener = BounceTouchListener.create(view.findViewById(R.id.scrollView), R.id.scrollview, object :
            BounceTouchListener.OnTranslateListener {
            override fun onTranslate(f: Float) {
                // The gesture does nothing while the back card is showing.
                if (mIsBackVisible) {
                    return
                }
                // The bands are checked in order, and all of them require percentageTotalCounter
                // >= 100. From 0 to 2 the front ring resets. Above 2 and below 130, f is mirrored
                // onto the ring and the refresh is armed. From 130 up to 230 the refresh fires,
                // but only if armed. For example, dragging to 60 sets the ring to 60 and arms it;
                // continuing to 150 resets the counter, flips to the back card and requests the
                // profile and stories. Values of 230 or more do nothing.
                if (f.toDouble() >= 0.0 && f.toDouble() <= 2.0 && !mIsBackVisible && percentageTotalCounter >= 100) {
                    progressViewFrontCard?.setProgress(0f)
                }
                else if (f >= 0 && f < 130 && !mIsBackVisible && percentageTotalCounter >= 100) {
                    progressViewFrontCard?.setProgress(f)
                    if (!isAnimated) {
                        isAnimated = true
                    }
                } else if (f >= 130 && f < 230 && percentageTotalCounter >= 100 && isAnimated) {
                    // pulled far enough: flip to the progress card and refresh
                    progress_counter?.text = "%0"
                    // Dropping the counter to 0 closes the gate at once, so the rest of the same
                    // drag cannot fire a second refresh.
                    percentageTotalCounter = 0
                    if (!mIsBackVisible) flipCard()
                    mainActivityFA!!.getPersonalProfile()
                    mainActivityFA!!.getOtherUsersStories()
                    isAnimated=false
                }
            }
        })
        view.findViewById<NestedScrollView>(R.id.scrollView)?.setOnTouchListener(bounceTouchListener)
        animRotate = AnimationUtils.loadAnimation(context, R.anim.rotate)
        // The two non-follow spinners start here. They stop when their query reports a non-empty
        // result or when setScrollerData runs.
        ivProgress5?.let{
            it.visibility = View.VISIBLE
            it.startAnimation(animRotate)
        }
        ivProgress6?.let{
            it.visibility = View.VISIBLE
            it.startAnimation(animRotate)
        }

        layoutStats.setOnClickListener(onItemsClicked)
        layoutDeletedCommentsLikes.setOnClickListener(onItemsClicked)
        layoutDeletedTaggedPhotos.setOnClickListener(onItemsClicked)
        layoutFollowersGainedFrontCard.setOnClickListener(onItemsClicked)
        layoutFollowersLost.setOnClickListener(onItemsClicked)
        layoutNonFollowing.setOnClickListener(onItemsClicked)
        layoutBlocked.setOnClickListener(onItemsClicked)
        layoutNewProfileVisitors.setOnClickListener(onItemsClicked)
        layoutNonFollowers.setOnClickListener(onItemsClicked)
        trackedStoriesLL.setOnClickListener(onItemsClicked)
        newStoryViewersLL.setOnClickListener(onItemsClicked)
        homeSearchButton.setOnClickListener(onItemsClicked)
        homeSettingsButton.setOnClickListener(onItemsClicked)

        // This matches users with followsMe true and iFollow false, and its count goes to
        // tvNonFollowing.
        userNonFollowing = realmResultsManager?.realm?.where(TrackedInstagramUser::class.java)?.equalTo("followsMe", true)?.equalTo("iFollow", false)?.findAll()

        // The header text comes directly from a stored preference.
        homeUserNameTextView.text =  SharePref.getPreference("jklsdfjksdfjklsdfjkjk")
        newFollowersSelected = realmResultsManager?.selectedNewfollowers
        newLostFollowers = realmResultsManager?.selectedUnfollowers
        // The "new" queries take LAST_FETCHED_TIME as their cutoff, read once here, so the cutoff
        // stays fixed for this view.
        newFollowers = realmResultsManager?.getNewfollowers2(Date(SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME)))
        newLostFollowers2 = realmResultsManager?.getNewLostFollowers2(Date(SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME)))
        trackedStoriesRealmList = realmResultsManager?.myStoriesNewest
        // The initial counts are the raw sizes, while the listeners below format them through
        // MyApplication.getShorterCount.
        tvTrackedStories?.text = (trackedStoriesRealmList?.size ?: 0).toString()
        newStoryViewerRealmList = realmResultsManager?.recentStoryViewers
        tvNewStoryViewers?.text = (newStoryViewerRealmList?.size ?: 0).toString()

        trackedStoriesRealmList?.addChangeListener { results : RealmResults<TrackedInstagramStory> ->
            tvTrackedStories?.text = MyApplication.getShorterCount(results.size, context)
            tvTrackedStories?.visibility = View.VISIBLE
            // The badge number comes from a separate query, myStoriesNewestCount, not from the
            // results passed to this listener.
            val listUpdate = realmResultsManager?.myStoriesNewestCount
            val newStoryCount = listUpdate?.size ?: 0
            if (newStoryCount > 0) {
                trackedStoryImageView?.visibility = View.VISIBLE
                tvTotalTrackedStory?.visibility = View.VISIBLE
                tvTotalTrackedStory?.text = listUpdate?.size.toString()
            } else {
                // The badge is hidden only if it is currently on screen. Otherwise its visibility
                // is left alone.
                if (trackedStoryImageView != null && trackedStoryImageView.isShown) {
                    tvTotalTrackedStory?.visibility = View.GONE
                    trackedStoryImageView?.visibility = View.GONE
                }
            }
        }
        newStoryViewerRealmList?.addChangeListener { results : RealmResults<TrackedInstagramStoryView> ->
            tvNewStoryViewers?.text = MyApplication.getShorterCount(results.size, context)
            tvNewStoryViewers?.visibility = View.VISIBLE
            // A change notification stops the viewer spinner that setupData starts while
            // refreshing.
            ivProgress9?.clearAnimation()
            ivProgress9?.visibility = View.GONE
            // Viewers are counted relative to appOpenedDate, falling back to the current time if
            // it is unset.
            val listUpdate = realmResultsManager?.getRecentNewStoryViewers(appOpenedDate ?: Date())
            val newViewerCount = listUpdate?.size ?: 0
            if (newViewerCount > 0) {
                newStoryViewerImageView?.visibility = View.VISIBLE
                tvTotalNewStoryViewer?.visibility = View.VISIBLE
                tvTotalNewStoryViewer?.text = listUpdate?.size.toString()
            } else {
                if (newStoryViewerImageView != null && newStoryViewerImageView.isShown) {
                    tvTotalNewStoryViewer?.visibility = View.GONE
                    newStoryViewerImageView?.visibility = View.GONE
                }
            }
        }
        userBlockedMe = realmResultsManager?.blocked
        userBlockedMeNews = realmResultsManager?.getBlockedNews(Date(SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME)))
        newFollowersSelected?.addChangeListener { results: RealmResults<TrackedInstagramUser> -> tvFollowersGained?.text = results.size.toString() }
        // The first blocked text goes through setBlockedText, so a free user with zero sees "?".
        setBlockedText("" + userBlockedMe!!.size)
        userBlockedMe?.addChangeListener { results: RealmResults<TrackedInstagramUser> ->
            val blocked = MyApplication.getShorterCount(results.size, context)
            setBlockedText(blocked)
        }
        userBlockedMeNews?.addChangeListener { results: RealmResults<TrackedInstagramUser> ->
            if (results.size > 0) {
                blockedImageView?.visibility = View.VISIBLE
                tvTotalBlocked?.visibility = View.VISIBLE
                tvTotalBlocked?.text = results.size.toString()

            } else {
                if (tvTotalBlocked != null && tvTotalBlocked.isShown) {
                    blockedImageView?.visibility = View.GONE
                    tvTotalBlocked?.visibility = View.GONE
                }
            }
        }
        // Unlike the blocked and story badges, these two are hidden whenever the count is zero,
        // whether or not they were showing.
        newFollowers?.addChangeListener { results: RealmResults<TrackedInstagramUser> ->
            if (results.size > 0) {
                followersGainedImageView?.visibility = View.VISIBLE
                followersGainedImageView?.setImageResource(R.drawable.ic_green_arrow)
                tvTotalFollowersGained?.visibility = View.VISIBLE
                tvTotalFollowersGained?.text = results.size.toString()
            } else {
                followersGainedImageView?.visibility = View.GONE
                tvTotalFollowersGained?.visibility = View.GONE
            }
        }
        newLostFollowers2?.addChangeListener { results: RealmResults<TrackedInstagramUser> ->
            if (results.size > 0) {
                followersLostImageView?.visibility = View.VISIBLE
                followersLostImageView?.setImageResource(R.drawable.ic_green_arrow)
                tvTotalFollowersLost?.visibility = View.VISIBLE
                tvTotalFollowersLost?.text = results.size.toString()
            } else {
                followersLostImageView?.visibility = View.GONE
                tvTotalFollowersLost?.visibility = View.GONE
            }
        }
        newLostFollowers?.addChangeListener { results: RealmResults<TrackedInstagramUser> -> tvFollowersLost?.text = "${results.size}" }
        userNonFollowing?.addChangeListener { results: RealmResults<TrackedInstagramUser> ->
            if (results.size != 0) {
                ivProgress5?.let {
                    it.visibility = View.GONE
                    it.clearAnimation()
                }
                tvNonFollowing?.visibility = View.VISIBLE
            }
            tvNonFollowing?.text = MyApplication.getShorterCount(results.size, context)
        }
        // This matches users with followsMe false and iFollow true, and its count goes to
        // tvNonFollowers.
        userTheyFollowMe = realmResultsManager?.realm?.where(TrackedInstagramUser::class.java)?.equalTo("followsMe", false)?.equalTo("iFollow", true)?.findAll()
        userTheyFollowMe?.addChangeListener { results: RealmResults<TrackedInstagramUser> ->
            if (results.size != 0) {
                ivProgress6?.let {
                    it.visibility = View.GONE
                    it.clearAnimation()
                }
                tvNonFollowers?.visibility = View.VISIBLE
            }
            tvNonFollowers?.text = MyApplication.getShorterCount(results.size, context)
        }
    }


    // These are the out and in animator sets that flipCard points at the two card faces on every
    // flip.
    private fun loadAnimations() {
        mSetRightOut = AnimatorInflater.loadAnimator(context, R.animator.out_animation) as AnimatorSet
        mSetLeftIn = AnimatorInflater.loadAnimator(context, R.animator.in_animation) as AnimatorSet
    }

    // The distance scales with screen density; for example, a density of 2.0 gives 16000. A large
    // camera distance flattens the perspective of the rotation so the faces don't swing out toward
    // the viewer.
    private fun changeCameraDistance() {
        val distance = 8000
        val scale = resources.displayMetrics.density * distance
        card_front.cameraDistance = scale
        card_back.cameraDistance = scale
    }

    // The animators are pointed at the faces according to mIsBackVisible, then the flag is toggled
    // and the counts are refreshed. If either animator is still running, the call is dropped only
    // when forceChange is exactly false, which is the default. Passing true or null flips anyway
    // and restarts both animators.
    fun flipCard(forceChange: Boolean? = false) {
        if (mSetRightOut?.isRunning == true || mSetLeftIn?.isRunning == true) {
            if(forceChange == false) {
                return
            }
        }
        if (!mIsBackVisible) {
            // Turning to the back card starts a new load display at "%0".
            progress_counter?.text = "%0"

            mSetRightOut?.setTarget(card_front)
            mSetLeftIn?.setTarget(card_back)
            mSetRightOut?.start()
            mSetLeftIn?.start()

        } else {
            // Turning back to the front card sets the label to "%100".
            progress_counter?.text = "%100"

            mSetRightOut?.setTarget(card_back)
            mSetLeftIn?.setTarget(card_front)
            mSetRightOut?.start()
            mSetLeftIn?.start()

            // When returning to the front, if the stalker list exists but is empty, the tracking
            // engines start after a 1000 ms delay.
            realmResultsManager?.let { realmManager ->
                val stalkerList = realmManager.stalkerList
                if (stalkerList != null && stalkerList.isEmpty()) {
                    val handler = Handler()
                    handler.postDelayed({ mainActivityFA?.startTrackingEngines() }, (1*1000).toLong())
                }
            }

        }
        // The flag is toggled after the animators start, so the next caller sees the face now
        // showing.
        mIsBackVisible = !mIsBackVisible
        setFollowerAndFollowingCountForFrontCard()
    }

    private fun hideAllButtonUpDownImages() {
        followersGainedImageView?.visibility = View.GONE
        followersLostImageView?.visibility = View.GONE
        blockedImageView?.visibility = View.GONE
        tvTotalFollowersGained?.visibility = View.GONE
        tvTotalFollowersLost?.visibility = View.GONE
        tvTotalBlocked?.visibility = View.GONE
    }

    // The displayed visitor count is capped at 20: for example, 35 visitors show "20" and 7 show
    // "7". Each call fetches the list again and registers one more listener on it.
    private fun getViewersForFragment() {
        stalkersInstagramUsers= realmResultsManager?.stalkerList
        if (!stalkersInstagramUsers.isNullOrEmpty()) {
            tvNewProfileVisitors?.visibility = View.VISIBLE
            tvNewProfileVisitors?.text = "${if ((stalkersInstagramUsers?.size?:0) > 20) "20" else stalkersInstagramUsers?.size.toString() + ""}"
        }
        stalkersInstagramUsers?.addChangeListener { results
            ->
            tvNewProfileVisitors?.visibility = View.VISIBLE
            tvNewProfileVisitors?.text = "${if (results.size > 20) "20" else results.size.toString() + ""}"
        }


    }

    fun setAllData(isRefreshing:Boolean){
        // Posting to the main looper lets this be called from any thread. isAdded is checked
        // inside the posted block because the fragment may have been detached before the block
        // runs.
        Handler(Looper.getMainLooper()).post {
            if (isAdded) {
                setScrollerData()
                setupData(isRefreshing)
            }
        }
    }

    // This stops the two non-follow spinners and reveals their counts whatever their queries hold.
    private fun setScrollerData() {
        ivProgress5?.let {
            it.visibility = View.GONE
            it.clearAnimation()
        }
        tvNonFollowing?.visibility = View.VISIBLE
        ivProgress6?.let {
            it.visibility = View.GONE
            it.clearAnimation()
        }
        tvNonFollowers?.visibility = View.VISIBLE
    }

    // When isRefreshing is true, spinners replace the story, viewer, blocked and visitor counts.
    // When false, the spinners stop, those counts reappear and the visitor count is loaded.
    private fun setupData(isRefreshing: Boolean ){
        setFollowerAndFollowingCountForFrontCard()
        changeCover()
        if (isRefreshing) {
            ivProgress3?.let {
                it.visibility = View.VISIBLE
                it.startAnimation(animRotate)
            }
            ivProgress4?.let {
                it.visibility = View.VISIBLE
                it.startAnimation(animRotate)
            }
            ivProgress9?.visibility = View.VISIBLE
            tvNewStoryViewers?.visibility = View.GONE
            ivProgress9?.startAnimation(animRotate)
            ivProgress10?.visibility = View.VISIBLE
            tvTrackedStories?.visibility = View.GONE
            ivProgress10?.startAnimation(animRotate)
            tvBlocked?.visibility = View.GONE
            tvNewProfileVisitors?.visibility = View.GONE
        } else {
            ivProgress3?.let {
                it.visibility = View.GONE
                it.clearAnimation()
            }
            ivProgress4?.let {
                it.visibility = View.GONE
                it.clearAnimation()
            }
            ivProgress9?.let {
                it.visibility = View.GONE
                it.clearAnimation()
            }
            ivProgress10?.let {
                it.visibility = View.GONE
                it.clearAnimation()
            }
            tvTrackedStories?.visibility = View.VISIBLE
            tvNewStoryViewers?.visibility = View.VISIBLE
            tvBlocked?.visibility = View.VISIBLE
            tvNewProfileVisitors?.visibility = View.VISIBLE
            getViewersForFragment()
        }
    }

    // For a non-premium user, "0" becomes "?". Any other value, or "0" for a premium user, is
    // shown as given. The inner if is the whole body of the outer one.
    private fun setBlockedText(str: String) {
        if (str.equals("0", ignoreCase = true))
            if (!SharePref.getInstance().userPremium) {
                tvBlocked?.text = "?"
                return
            }
        tvBlocked?.text = str
    }

    // All tiles return to "0" and the badges are hidden. The blocked tile goes through
    // setBlockedText, so free users see "?".
    fun clearData() {
        tvFollowersGained?.text = "0"
        tvFollowersLost?.text = "0"
        tvNewProfileVisitors?.text = "0"
        setBlockedText("0")
        tvNonFollowing?.text = "0"
        tvNonFollowers?.text = "0"
        followersGainedImageView?.visibility = View.GONE
        followersLostImageView?.visibility = View.GONE
        blockedImageView?.visibility = View.GONE
        tvTotalFollowersGained?.visibility = View.GONE
        tvTotalFollowersLost?.visibility = View.GONE
        tvTotalBlocked?.visibility = View.GONE
    }

    // Updates are monotonic. For example, with the counter at 40, a progress of 30 is ignored,
    // while 60 sets the label to "%60" and the ring to 60. A value of 97 sets the counter to 100
    // and flips to the front card if the back is showing, without updating the label or the ring.
    // It also opens the pull gesture again.
    fun setProgress(progress: Int) {
        if (percentageTotalCounter >= progress) return
        percentageTotalCounter = progress
        if (progress >= 95) {
                percentageTotalCounter = 100
                if (mIsBackVisible) flipCard()
        }else{
            progress_counter?.text = "%$percentageTotalCounter"
            backCardProgressView?.setProgress(percentageTotalCounter)
        }
    }

    fun checkTheAnimationsPlaying() {
    }

    // When the stored cover preference is non-empty, it is loaded into the background.
    // backgroundView appears only after a successful load, and a failed load leaves it unchanged.
    // Otherwise a transparent drawable is loaded.
    fun changeCover() {
        if (activity == null && !isAdded) return
        if (!SharePref.getPreference("sfgdjndfzgfdjhsdfgh").equals("", ignoreCase = true)) {
            Picasso.get().load(SharePref.getPreference("sfgdjndfzgfdjhsdfgh")).into(backgroundImageView, object : Callback {
                override fun onSuccess() {
                    backgroundView?.visibility = View.VISIBLE
                }

                override fun onError(e: Exception?) {

                }
            })
        } else {
            Picasso.get().load(R.drawable.transparent_button_watch_video_bg).into(backgroundImageView)
        }

    }

    // The current user is read from DataManager at call time, but the widgets are written on
    // mHandler, which is bound to the looper of the thread that constructed the fragment. Both
    // faces get the same counts. The picture loads only when its URL is non-null, with a default
    // image as placeholder and on error. Setting the front ring to 0 clears progress left over
    // from a drag.
    fun setFollowerAndFollowingCountForFrontCard() {
        val model = DataManager.instance.currentUser
        mHandler.post {
            if (model.profile_pic_url != null) {
                profile_imageFrontCard?.let {
                    Picasso.get().load(model.profile_pic_url).placeholder(R.drawable.profile_pic_default).error(R.drawable.profile_pic_default).into(it)
                }
            }
            txtvwFollowerCountFrontFrontCard?.text = MyApplication.getShorterCount(model.follower_count, context)
            txtvwFollowingCountFrontCard?.text = MyApplication.getShorterCount(model.following_count, context)

            txtvwFollowerCountBack?.text = MyApplication.getShorterCount(model.follower_count, context)
            txtvwFollowingCountBack?.text = MyApplication.getShorterCount(model.following_count, context)
            progressViewFrontCard?.setProgress(0f)
        }
    }
}
