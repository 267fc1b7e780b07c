/*
 * Plays stories full screen as a swipeable pager with a cube page transformer. Each page is built
 * by StoriesPagerAdapter from the stored story list, which can be narrowed to one user. Page
 * changes, whether swiped or driven by nextAutoViewPager and prevAutoViewPager, reach the pages
 * only through RxBus pause, start and close events. Users who are not premium get a full-screen
 * upgrade dialog over the player, and it goes away when a UserIsPremium event makes the activity
 * recreate itself. On API 21 and later a shared avatar animates in before the pager shows.
 */
package com.evvavik.evvavik.activities

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.transition.TransitionListenerAdapter
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.StoriesPagerAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.fragments.stories.StoryProgressFragment
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.StalkersInstagramUser
import com.evvavik.evvavik.interfaces.StoryProgressCloseListener
import com.evvavik.evvavik.models.StoryUserItemModel
import com.evvavik.evvavik.ui.CircleImageView
import com.evvavik.evvavik.ui.StoriesCircularProgressView
import com.evvavik.evvavik.ui.ViewPagerCustomDuration
import com.evvavik.evvavik.ui.animationsofstories.CubeOutTransformer
import com.evvavik.evvavik.utils.AnalyticsEventsLogHelper
import com.evvavik.evvavik.utils.FireBaseEventProScreen
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.observers.StoryPlayerLifecycleObserver
import io.reactivex.disposables.Disposable

class StoriesActivity : AppCompatActivity(), StoryProgressFragment.OnFragmentInteractionListener, LifecycleObserver {

    /**
     * Page index shared by the scroll listener and the auto-advance methods; it starts from the
     * "selectedStoryPosition" extra, defaulting to 0.
     */
    private var currentItemPosition = 0
    /**
     * Holds only the UserIsPremium subscription, which is made only for users who are not premium.
     */
    private var disposable: Disposable? = null
    private var selectedUserId: String? = null
    /**
     * Filled by fetchFirstThreePeopleImages, which prepareStoriesDialog calls before reading this
     * list to pick the dialog avatars.
     */
    private var stalkersInstagramUsers: List<StalkersInstagramUser>? = null
    private var storiesPagerAdapter: StoriesPagerAdapter? = null
    internal var realmResultsManager: RealmResultsManager? = null

    private var storiesDialog: Dialog? = null

    /**
     * Read once in onCreate; after the premium event, recreate() runs onCreate again and picks up
     * the new value.
     */
    private var isPremium = false

    override fun onUserCompleteAllStories() {

    }

    /**
     * The close event goes out before super.onBackPressed() finishes the activity, so pages are
     * told to pause and close while they still exist; premium users also get an
     * UpdateStoriesAdapter event afterwards.
     */
    override fun onBackPressed() {
        closeAllFragment()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onBackPressed()

        if (isPremium) {
            RxBus.publish(RxEvent.UpdateStoriesAdapter())
        }
    }

    override fun onDestroy() {
        // The premium listener and the process lifecycle observer go with the activity, however
        // it ends.
        disposable?.dispose()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    private fun pauseAllVisibleFragment() {
        RxBus.publish(RxEvent.EventPauseAll())
    }

    private fun closeAllFragment() {
        RxBus.publish(RxEvent.EventPauseAllAndClose())
    }

    /**
     * Scroll state from the previous callback, used to spot the transition between two states.
     */
    private var previousState: Int = 0

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {

        // Pauses the stories while a swipe starts and restarts the selected one once it settles
        override fun onPageScrollStateChanged(state: Int) {
            // Auto-advance turns swiping off for 600 ms, so its own page moves do not fire the
            // pause and start events here; previousState is still updated either way.
            if (findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.isSwipeable == true) {
                if (previousState == ViewPager.SCROLL_STATE_IDLE && (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING)) {
                    pauseAllVisibleFragment()
                } else if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
                    // Fragment is dragging view
                } else if (previousState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
                    startVisibleAndSelectedFragment(currentItemPosition)
                } else if (previousState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && currentItemPosition == 0) {
                    startVisibleAndSelectedFragment(currentItemPosition)
                }
            }
            previousState = state
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            // The left-most visible page; once a scroll settles it equals the shown page, and that
            // is the index the settle branch starts.
            currentItemPosition = position
        }

        override fun onPageSelected(position: Int) {
        }
    }


    /**
     * Runs only for users who are not premium, posted after layout; cancelling the dialog or
     * tapping its close icon runs onBackPressed and so leaves the player.
     */
    private fun prepareStoriesDialog() {
        fetchFirstThreePeopleImages()

        // The player's own close icon is hidden while the upgrade dialog covers it.
        findViewById<ImageView>(R.id.storiesCloseButton)?.visibility = View.GONE

        storiesDialog = Dialog(this, R.style.DialogTheme)
        storiesDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        storiesDialog?.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        storiesDialog?.setContentView(R.layout.stories_pro_dialog)
        storiesDialog?.setOnCancelListener {
            this.onBackPressed()
        }

        val goPremiumButton = storiesDialog?.findViewById<Button>(R.id.button_upgrade_pro)
        val storiesPremiumPopupCloseButton = storiesDialog?.findViewById<ImageView>(R.id.storiesPremiumPopupCloseButton)

        val storyFirstItemImageView = storiesDialog?.findViewById<ImageView>(R.id.storyFirstItemImageView)
        val storyFirstItemProgressView = storiesDialog?.findViewById<StoriesCircularProgressView>(R.id.storyFirstItemProgressView)
        val storySecondItemImageView = storiesDialog?.findViewById<ImageView>(R.id.storySecondItemImageView)
        val storyThirdItemImageView = storiesDialog?.findViewById<ImageView>(R.id.storyThirdItemImageView)
        val storyThirdItemProgressView = storiesDialog?.findViewById<StoriesCircularProgressView>(R.id.storyThirdItemProgressView)


        stalkersInstagramUsers?.let { users ->
            if (users.isNotEmpty()) {
                // With three or more users, the first slot shows user 1, the second shows user 2
                // and the third shows user 0; with two, the third slot is hidden; with one, only
                // the middle slot stays visible with user 0.
                when {
                    users.size >= 3 -> {
                        users.getOrNull(1)?.profilePicUrl?.let { Picasso.get().load(it).into(storyFirstItemImageView) }
                        users.getOrNull(2)?.profilePicUrl?.let { Picasso.get().load(it).into(storySecondItemImageView) }
                        Picasso.get().load(users.getOrNull(0)?.profilePicUrl).into(storyThirdItemImageView)
                    }
                    users.size == 2 -> {
                        users.getOrNull(0)?.profilePicUrl?.let { Picasso.get().load(it).into(storyFirstItemImageView) }
                        users.getOrNull(1)?.profilePicUrl?.let { Picasso.get().load(it).into(storySecondItemImageView) }
                        storyThirdItemImageView?.visibility = View.GONE
                        storyThirdItemProgressView?.visibility = View.GONE
                    }
                    users.size == 1 -> {
                        storyFirstItemImageView?.visibility = View.GONE
                        storyThirdItemProgressView?.visibility = View.GONE
                        users.getOrNull(0)?.profilePicUrl?.let { Picasso.get().load(it).into(storySecondItemImageView) }
                        storyThirdItemImageView?.visibility = View.GONE
                        storyFirstItemProgressView?.visibility = View.GONE
                    }
                }
            }
        }

        storiesPremiumPopupCloseButton?.setOnClickListener {
            storiesDialog?.dismiss()
            this@StoriesActivity.onBackPressed()
        }

        // The dialog stays open while PurchaseActivity runs; it is dismissed only when the
        // UserIsPremium listener set in onCreate fires.
        goPremiumButton?.setOnClickListener {
            val intent = Intent(this@StoriesActivity, PurchaseActivity::class.java)
            intent.putExtra("StoriesOpenFrom", FireBaseEventProScreen().FREventWatchStoriesPopup)
            startActivity(intent)
        }

        storiesDialog?.let {
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            it.show()
        }

    }

    /**
     * Warms the Picasso cache for indices 0 through 3; getOrNull gives null past the end of the
     * list, and fetchAndSavePicasso skips null URLs.
     */
    private fun fetchFirstThreePeopleImages() {
        val resultsManager = RealmResultsManager()
        stalkersInstagramUsers = resultsManager.stalkerListOfCopy
        val userCount = stalkersInstagramUsers?.size

        if (userCount != null) {
            if (userCount > 0) {
                for (i in 0..3) {
                    fetchAndSavePicasso(stalkersInstagramUsers?.getOrNull(i)?.profilePicUrl)
                }
            }
        }
    }

    /**
     * fetch() downloads into Picasso's cache without a target view; both callbacks only print.
     */
    private fun fetchAndSavePicasso(userUrl: String?) {
        if (userUrl != null) {
            Picasso.get().load(userUrl).fetch(object : Callback {
                override fun onSuccess() {
                    println("onSuccess")
                }


                override fun onError(e: Exception?) {
                    println("onError")
                }
            })
        }
    }


    /**
     * Pages get the index through RxBus and decide for themselves whether they should start.
     */
    private fun startVisibleAndSelectedFragment(position: Int) {
        RxBus.publish(RxEvent.EventStartSelected(position))
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories)

        // The enter transition waits for the shared avatar. Both Picasso callbacks resume it, so a
        // failed load does not hold it back; without an avatar to load it resumes at once.
        supportPostponeEnterTransition()
        isPremium = SharePref.getInstance().userPremium
        StoryPlayerLifecycleObserver.getInstance().registerLifecycle(lifecycle)



        // Posting waits until the root layout is attached, so the dialog is built on a window that
        // is ready.
        findViewById<ConstraintLayout>(R.id.parentLayoutOfStories)?.post {
            if (!isPremium) {
                prepareStoriesDialog()

                disposable = RxBus.listen(RxEvent.UserIsPremium::class.java)
                        .subscribe {
                            storiesDialog?.dismiss()
                            // recreate() rebuilds the activity, so onCreate reads the premium flag
                            // again and skips the dialog.
                            recreate()
                        }
            }
        }

        AnalyticsEventsLogHelper.getInstance(this).logEventToAll("story_player_screen_view", null)

        val owner = ProcessLifecycleOwner.get()
        // Registers this activity with the process lifecycle; onDestroy removes it.
        owner.lifecycle.addObserver(this)

        currentItemPosition = intent.extras?.getInt("selectedStoryPosition", 0) ?: 0
        selectedUserId = intent.extras?.getString("selectedUserId")

        // With a selected user, only that user's entries remain, and the position from the extras
        // then indexes this filtered list.
        val userStoryList = if (selectedUserId == null) {
            SharePref.getInstance().userStoryList
        } else {
            SharePref.getInstance().userStoryList.filter { it?.owner?.userId == selectedUserId }.toMutableList()
        }

        storiesPagerAdapter = StoriesPagerAdapter(supportFragmentManager, userStoryList)
        val imageTransitionName: String?
        if (Build.VERSION.SDK_INT >= 21) {
            // The transition name comes from the launching screen so the shared element matches
            // its avatar.
            imageTransitionName = intent.extras?.getString("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME")
            findViewById<CircleImageView>(R.id.sharedImageView)?.transitionName = imageTransitionName

            val selectedSharedModel = userStoryList.getOrNull(currentItemPosition)
            // The avatar of the story at the start position is loaded into the shared image.
            selectedSharedModel?.owner?.profilePicUrl?.let {

                Picasso.get().load(it)
                        .into(findViewById<CircleImageView>(R.id.sharedImageView), object : Callback {
                            override fun onError(e: Exception?) {
                                supportStartPostponedEnterTransition()
                            }

                            override fun onSuccess() {
                                supportStartPostponedEnterTransition()
                            }

                        })
            } ?: supportStartPostponedEnterTransition()

            window.sharedElementEnterTransition?.addListener(object : TransitionListenerAdapter(), Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition?) {

                }

                override fun onTransitionEnd(transition: Transition?) {
                    // Hiding the shared avatar once it has landed uncovers the pager beneath it.
                    findViewById<CircleImageView>(R.id.sharedImageView)?.visibility = View.GONE
                }

                override fun onTransitionCancel(transition: Transition?) {

                }

                override fun onTransitionPause(transition: Transition?) {

                }

                override fun onTransitionResume(transition: Transition?) {

                }
            })

        }

        // Lets the pager ask the activity to close, which goes through onBackPressed and so sends
        // the close event.
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.closeListener(object : StoryProgressCloseListener {
            override fun closeStory() {
                onBackPressed()
            }
        })

        realmResultsManager = RealmResultsManager()

        // The adapter is set before the current item, since a ViewPager without an adapter cannot
        // select a page; setCurrentPos gives the adapter the same start index.
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.adapter = storiesPagerAdapter
        storiesPagerAdapter?.setCurrentPos(currentItemPosition)
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.currentItem = currentItemPosition
        // 500 ms scroll time; nextAutoViewPager and prevAutoViewPager allow 100 ms delay plus this
        // before turning swiping back on at 600 ms.
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.setScrollDuration(500)
        // The transformer is built by reflection, so its class needs a public no-argument
        // constructor.
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.setPageTransformer(true,
                TransformerItem(CubeOutTransformer::class.java).clazz.newInstance())
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.addOnPageChangeListener(onPageChangeListener)
        // Keeps three pages on each side of the current one alive, so nearby stories keep their
        // state while the user swipes.
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.offscreenPageLimit = 3

    }

    /**
     * Wraps a transformer class and uses its simple name as the text for toString.
     */
    private class TransformerItem internal constructor(internal val clazz: Class<out ViewPager.PageTransformer>) {
        internal val title: String = clazz.simpleName

        override fun toString(): String {
            return title
        }
    }

    /**
     * The transition name goes both into the extras and into the scene animation; a view without a
     * transition name gives null options, and the detail page then opens without the
     * shared-element animation.
     */
    fun openUserDetailPage(userModel: StoryUserItemModel, imageView: View) {
        val intent = Intent(this, UserDetailActivity::class.java)
        intent.putExtra("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME", ViewCompat.getTransitionName(imageView))
        intent.putExtra("userId", userModel.owner?.userId)
        intent.putExtra("userImage", userModel.owner?.profilePicUrl)
        val transitionName = ViewCompat.getTransitionName(imageView)

        val options = if (transitionName != null) {
            ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, transitionName)
        } else {
            null
        }

        startActivity(intent, options?.toBundle())
    }

    /**
     * Example: with 5 pages and current item 3, currentPos is 4 and the pager moves to it; from
     * item 4, currentPos is 5, which is not below 5, so the player closes.
     */
    fun nextAutoViewPager() {

        val numberOfAllPages = storiesPagerAdapter?.count ?: 0
        val currentPos = (findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.currentItem
                ?: 0) + 1

        if (numberOfAllPages > currentPos) {
            // Swiping is off for 600 ms, so the scroll listener neither pauses nor starts pages
            // during this move.
            findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.isSwipeable = false
            findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.postDelayed({
                // Pages are paused before the adapter and pager move, so the page being left stops
                // before the new one starts.
                pauseAllVisibleFragment()
                storiesPagerAdapter?.setCurrentPos(currentPos)
                findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.setCurrentItem(currentPos)
                currentItemPosition = currentPos
            }, 100)

            findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.postDelayed({
                findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.isSwipeable = true
            }, 600)
        } else {
            onBackPressed()
        }
    }


    /**
     * The !! throws if the pager view is missing; from the first page this closes the player
     * instead of moving.
     */
    fun prevAutoViewPager() {

        val currentPos = findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)!!.currentItem

        if (currentPos == 0) {
            onBackPressed()
            return
        }
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.isSwipeable = false
        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.postDelayed({
            pauseAllVisibleFragment()
            // Example: from item 2 the adapter and pager both move to 1.
            storiesPagerAdapter?.setCurrentPos(currentPos - 1)
            findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.setCurrentItem(currentPos - 1)
            currentItemPosition = currentPos
        }, 100)

        findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.postDelayed({
            findViewById<ViewPagerCustomDuration>(R.id.fragmentViewPager)?.isSwipeable = true
        }, 600)
    }
}
