/*
 * Plays the stories from RealmResultsManager's myStories lists full screen, one after another,
 * with Momentz driving the progress and the views in videoPlayView showing each one's media,
 * publish age, view count and last three viewers. onCreate reads the sort type and start index
 * from the intent, loads the matching list, and calls setStories, which builds one MomentzView per
 * story and starts Momentz at that index with this activity as its callback. For each index it
 * receives, onNextCalled fills the overlay and loads the image or video, and resumes progress only
 * once the media is ready or has failed. pauseStory, resumeStory and forceToPauseStory share the
 * pause state, and are driven by lifecycle callbacks, RxBus events, the tutorial overlay and
 * opening other screens.
 */
package com.evvavik.evvavik.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat

import com.google.android.exoplayer2.Player
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.moment.Momentz
import com.evvavik.evvavik.utils.moment.MomentzCallback
import com.evvavik.evvavik.utils.moment.MomentzView
import com.evvavik.evvavik.utils.observers.StoryPlayerLifecycleObserver
import com.evvavik.evvavik.utils.observers.ViewActionHandler

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Date

import jp.wasabeef.picasso.transformations.BlurTransformation

import kotlinx.android.synthetic.main.activity_my_story_progress.*

const val PARAM_SELECTED_STORY_INDEX = "param_selected_story_index"
const val PARAM_SELECTED_STORY_TYPE = "param_selected_story_type"

/**
 * Implements ViewActionHandler so StoryPlayerLifecycleObserver can call onActivityStopped and
 * onActivityStarted on it.
 */
class MyStoryProgressActivity : Activity(),
    MomentzCallback,
    ViewActionHandler {

    /**
     * Holds the latest RxBus subscription made in setStories; onDestroy disposes it if it is still
     * live.
     */
    private var disposable: Disposable? = null
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Built in storyItems order, so a Momentz index is also an index into storyItems.
     */
    private var momentzViews: ArrayList<MomentzView>? = null
    private var selectedStoryPositionType = 0
    private var storyItems: List<TrackedInstagramStory>? = null
    /**
     * Index of the story shown now; onNextCalled updates it, and it is passed to
     * MyStoryInsightsActivity.
     */
    private var counter = 0

    /**
     * isFirst and reverseStory let onNextCalled tell the first display of index 0 apart from later
     * returns to it.
     */
    private var isFirst: Boolean = true
    private var reverseStory: Boolean = false
    private var momentzView: Momentz? = null
    /**
     * Sort order of storyItems: 0 newest, 1 most popular, 2 oldest, any other value least popular.
     */
    private var type = 0
    private var userSeeTheTutorial = true
    /**
     * Set when another screen is opened from here, so that onResume resumes playback on return;
     * the first onResume after creation finds it false and leaves Momentz as it is.
     */
    private var userDetailPageOpened = false

    /**
     * Set per story in onNextCalled; pauseStory and resumeStory touch the player only when it is
     * true.
     */
    private var isVideo: Boolean = false
    /**
     * When false, onNextCalled shows a blurred thumbnail and keeps the story paused instead of
     * playing it.
     */
    private var isPremium: Boolean = false
    private var TAG = "MyStoryProgressFragment "
    private var isPaused: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the activity so the observer can force a pause through onActivityStopped.
        StoryPlayerLifecycleObserver.getInstance().registerActionHandler(this)

        setContentView(R.layout.activity_my_story_progress)
        compositeDisposable = CompositeDisposable()
        selectedStoryPositionType = intent?.extras?.getInt(PARAM_SELECTED_STORY_TYPE)
            ?: 0
        counter = intent?.extras?.getInt(PARAM_SELECTED_STORY_TYPE)
            ?: 0


        // Loads the image at the URL stored under this preference key into the header avatar.
        Picasso.get().load(SharePref.getPreference("asdasdagfhdfdxb"))
            .into(storiesUserImage)
        storiesUserName.text = getString(R.string.your_story)

        type = intent.extras?.getInt(PARAM_SELECTED_STORY_TYPE, 0) ?: 0
        counter = intent.extras?.getInt(PARAM_SELECTED_STORY_INDEX, 0)!!

        val realmResultsManager = RealmResultsManager()
        // Picks the ordered list that both type and counter refer to; MyStoryInsightsActivity
        // receives the same two values.
        storyItems = when (type) {
            1 -> {
                realmResultsManager.myStoriesMostPopular
            }
            0 -> {
                realmResultsManager.myStoriesNewest
            }
            2 -> {
                realmResultsManager.myStoriesOldest
            }
            else -> {
                realmResultsManager.myStoriesLeastPopular
            }
        }

        // Read before setStories, so the flag is set before Momentz starts.
        isPremium = SharePref.getInstance().userPremium
        setStories()
        storiesCloseButton.setOnClickListener {
            closeAll()
        }

        // Tapping the tutorial backdrop saves that it was seen, hides the tutorial group and
        // resumes the paused story.
        myStoriesTutorialBG?.setOnClickListener {
            SharePref.getInstance().setBooleanPreference("user_see_the_my_stories_tutorial", true)
            userSeeTheTutorial = true
            myStoriesGroup?.visibility = View.GONE
            resumeStory()
        }
        userSeeTheTutorial =
            SharePref.getInstance().getBooleanPreference("user_see_the_my_stories_tutorial")

        (onStoryInsightsUsersClicked()).let {
            storiesSeenByTextView?.setOnClickListener(it)
            storyThirdSeenUserImageView?.setOnClickListener(it)
            storySecondSeenUserImageView?.setOnClickListener(it)
            storyFirstSeenUserImageView?.setOnClickListener(it)
        }
    }

    /**
     * Only the video is paused here; Momentz progress is paused through onActivityStopped.
     */
    override fun onStop() {
        super.onStop()
        videoPlayView?.pause()
    }

    private fun closeAll() {
        finish()
    }

    /**
     * Returns a click lambda; it passes type and counter so the insights screen can find the same
     * story, and it pauses playback until onResume.
     */
    private fun onStoryInsightsUsersClicked() = { view: View ->
        val intent = Intent(this, MyStoryInsightsActivity::class.java)
        intent.putExtra(PARAM_SELECTED_STORY_TYPE, type)
        intent.putExtra(PARAM_SELECTED_STORY_INDEX, counter)
        startActivity(intent)
        userDetailPageOpened = true
        pauseStory()

    }

    override fun onResume() {
        super.onResume()
        if (userDetailPageOpened) {
            resumeStory()
        }
    }

    /**
     * Pauses everything, including a video that pauseStory would skip.
     */
    override fun onActivityStopped() {
        forceToPauseStory()
    }

    override fun onActivityStarted() {
    }

    /**
     * Unlike pauseStory, it pauses videoPlayView whether or not the story is a video or is
     * playing.
     */
    private fun forceToPauseStory() {
        pauseStory()
        videoPlayView?.pause()
        isPaused = true
        momentzView?.pause(false)
    }

    /**
     * The avatar click pauses playback and opens the user detail page with a shared-element
     * transition from the tapped view.
     */
    private fun setStories() {
        storiesUserImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                userDetailPageOpened = true
                pauseStory()
                openUserDetailPage(v!!)
            }
        })

        momentzViews = ArrayList()
        for (story: TrackedInstagramStory in storyItems!!) {
            val imageView = ImageView(this)
            val videoView = VideoView(this)

            // Default is 5000 ms; a duration of 1000 or less counts as seconds, so 15.0 becomes
            // 15000 ms, while 1500.0 stays 1500 ms.
            var storyDuration = 5000L
            if (story.videoDuration != 0.0) {
                var duration = story.videoDuration
                if (duration <= 1000)
                    duration *= 1000
                storyDuration = duration.toLong()
            }

            // The view given to MomentzView depends only on mediaType 0; media is actually shown
            // through videoPlayView in onNextCalled.
            if (story.mediaType == 0)
                momentzViews!!.add(MomentzView(videoView, storyDuration))
            else
                momentzViews!!.add(MomentzView(imageView, storyDuration))
        }
        // EventPauseAll only pauses the story, while EventPauseAllAndClose forces a full pause
        // that includes the video.
        disposable =
            RxBus.listen(RxEvent.EventPauseAll::class.java)
                .subscribe(object : Consumer<RxEvent.EventPauseAll> {
                    override fun accept(event: RxEvent.EventPauseAll?) {
                        pauseStory()
                    }

                })
        disposable =
            RxBus.listen(RxEvent.EventPauseAllAndClose::class.java)
                .subscribe(object : Consumer<RxEvent.EventPauseAllAndClose> {
                    override fun accept(event: RxEvent.EventPauseAllAndClose?) {
                        forceToPauseStory()
                    }

                })

        val storiesContainer = findViewById<ConstraintLayout>(R.id.container)!!

        // Momentz receives the duration list, the container and this activity as its callback, and
        // starts at the requested index.
        momentzView = Momentz(this, momentzViews!!, storiesContainer, this)
        momentzView?.start(counter)

    }

    /**
     * Releases the player before disposing the RxBus subscription and handing off to the
     * superclass.
     */
    override fun onDestroy() {

        videoPlayView?.releasePlayer()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    /**
     * Clears the ready listener and cancels any pending Picasso load, so a late callback cannot
     * resume or draw after finishing.
     */
    override fun done() {
        videoPlayView?.pause()
        videoPlayView?.onVideoReadyListener = null
        videoPlayView?.findViewById<ImageView>(R.id.storyPlayImageView)
            ?.let { Picasso.get().cancelRequest(it) }
        finish()
    }

    /**
     * A later call with index 0 while counter is already 0 first sets reverseStory and shows story
     * 0 again; a second such call finishes the activity and resets the flags.
     */
    override fun onNextCalled(view: View, momentz: Momentz, index: Int) {
        if (!isFirst && counter == 0 && index == 0) {
            if (reverseStory) {
                finish()
                counter = 0
                reverseStory = false
                isFirst = true
                return
            }
            reverseStory = true
        }
        isFirst = false
        counter = index
        Log.e(TAG, " loadStory started with =  " + index)

        // Stops progress, the current media and its callbacks before loading the new story, so
        // results from the previous story cannot land on this one.
        momentz.pause(false)
        videoPlayView?.pause()
        videoPlayView?.onVideoReadyListener = null
        videoPlayView?.findViewById<ImageView>(R.id.storyPlayImageView)
            ?.let { Picasso.get().cancelRequest(it) }
        // getTimeAgo returns null for a missing, future or non-positive time, which leaves the
        // text empty.
        storiesPublishTime?.text = getTimeAgo(storyItems?.get(index)?.createdAt?.time ?: 0)
        storiesSeenByTextView?.text =
            getString(R.string.seen_by_x_people, storyItems?.get(index)?.viewerCount)

        // getOrNull keeps stories with fewer than three viewers from throwing.
        Picasso.get().load(storyItems?.get(index)?.lastThreeViewers?.getOrNull(0)?.profilePicUrl)
            .into(storyFirstSeenUserImageView)

        Picasso.get().load(storyItems?.get(index)?.lastThreeViewers?.getOrNull(1)?.profilePicUrl)
            .into(storySecondSeenUserImageView)

        Picasso.get().load(storyItems?.get(index)?.lastThreeViewers?.getOrNull(2)?.profilePicUrl)
            .into(storyThirdSeenUserImageView)


        // Non-premium users get a blurred thumbnail; progress stays paused and the close button is
        // hidden.
        if (!isPremium) {
            videoPlayView?.findViewById<ImageView>(R.id.storyPlayImageView)
                ?.let {
                    Picasso.get().load(storyItems?.get(index)?.thumbnailImage!!.url)
                        .transform(
                            BlurTransformation(
                                this, Constants.STORIES_BLUR, 1
                            )
                        ).into(it)
                    pauseStory()
                    storiesCloseButton?.setVisibility(View.GONE)
                }
        } else {
            // Only mediaType 2 is played as video here; any other type is shown as an image.
            isVideo = storyItems?.get(index)?.mediaType == 2
            if (isVideo) {
                videoPlayView?.findViewById<ImageView>(R.id.storyPlayImageView)
                    ?.let {
                        Picasso.get().load(storyItems?.get(index)?.thumbnailImage?.url)
                            .into(it)
                    }
                videoPlayView?.showVideoView()
                videoPlayView?.videoUrl = storyItems?.get(index)?.video?.url
                videoPlayView?.requestFocus()
                videoPlayView?.stop()



                // Fires on player state changes; on the first STATE_READY while not playing, it
                // clears itself, resumes progress and starts the video, so progress does not run
                // during buffering.
                videoPlayView?.onVideoReadyListener = { playWhenReady, playbackState ->
                    if (playbackState == Player.STATE_READY && videoPlayView != null && !videoPlayView.isPlaying()) {
                        videoPlayView?.onVideoReadyListener = null
                        momentz.resume()
                        videoPlayView?.start()

                        Log.e(TAG, " loadStory started progress with  =  " + index + " and isVideo = " + isVideo)
                    }

                    if (!userSeeTheTutorial && storyItems?.get(index)?.lastThreeViewers != null) {
                        myStoriesGroup?.setVisibility(View.VISIBLE)
                        pauseStory()
                    }
                }
                // Progress resumes even on a video error, so the sequence does not stall on a
                // broken story.
                videoPlayView?.onVideoErrorListener = {
                    momentz.resume()
                    println("Nice")
                    if (!userSeeTheTutorial && storyItems?.get(index)?.lastThreeViewers != null) {
                        myStoriesGroup?.setVisibility(View.VISIBLE)
                        pauseStory()
                    }
                }
            } else {
                // Progress resumes after the image loads or fails; the tutorial then pauses it if
                // it is unseen and the story has a viewer list.
                videoPlayView?.showImageView()
                videoPlayView?.findViewById<ImageView>(R.id.storyPlayImageView)
                    ?.let {
                        Picasso.get()
                            .load(storyItems?.get(index)?.thumbnailImage?.url ?: "")
                            .into(it, object : com.squareup.picasso.Callback {
                                override fun onSuccess() {
                                    momentz.resume()
                                    if (!userSeeTheTutorial && storyItems?.get(index)?.lastThreeViewers != null) {
                                        myStoriesGroup?.setVisibility(View.VISIBLE)
                                        pauseStory()
                                    }
                                }

                                override fun onError(e: Exception?) {
                                    momentz.resume()
                                    if (!userSeeTheTutorial && storyItems?.get(index)?.lastThreeViewers != null) {
                                        myStoriesGroup?.setVisibility(View.VISIBLE)
                                        pauseStory()
                                    }

                                }
                            })
                    }
            }

        }
    }

    /**
     * The transition name is both sent as an extra and used for the scene transition; the user id
     * and image come from stored preferences.
     */
    private fun openUserDetailPage(view: View) {
        val intent = Intent(this, UserDetailActivity::class.java)
        intent.putExtra(
            "EXTRA_ANIMAL_IMAGE_TRANSITION_NAME",
            ViewCompat.getTransitionName(view)
        )
        intent.putExtra("userId", SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
        intent.putExtra("userImage", SharePref.getPreference("asdasdagfhdfdxb"))

        var activityOptions: ActivityOptionsCompat? = null
        ViewCompat.getTransitionName(view)?.let { imageTransition ->
            activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, view, imageTransition
            )
        }
        startActivity(intent, activityOptions!!.toBundle())
    }

    /**
     * pauseStory and resumeStory mirror each other: Momentz is always toggled, and the player only
     * for a video story in the opposite play state.
     */
    private fun pauseStory() {
        momentzView?.pause(false)
        if (videoPlayView?.isPlaying() == true && isVideo) {
            videoPlayView?.pause()
        }
        isPaused = true
        Log.e(TAG, " pauseStory is Paused =  " + isPaused)
    }

    private fun resumeStory() {
        momentzView?.resume()
        if (videoPlayView?.isPlaying() == false && isVideo) {
            videoPlayView?.start()
        }
        isPaused = false
        Log.e(TAG, " pauseStory is Paused =  " + isPaused)
    }

    /**
     * Values below 10^12 are taken as seconds and scaled to milliseconds. Differences are
     * truncated into whole units: 2.5 × HOUR_MILLIS gives 2 plus the hour abbreviation. Beyond 7 ×
     * DAY_MILLIS it counts WEEK_MILLIS units.
     */
    private fun getTimeAgo(timeCreated: Long): String? {

        var time = timeCreated
        if (time < 1000000000000L) // if timestamp given in seconds, convert to millis
            time *= 1000
        val now = Date().time
        if (time > now || time <= 0) return null

        val diff = now - time
        return if (diff < Constants.HOUR_MILLIS) {
            (diff / Constants.MINUTE_MILLIS).toString() + " " + getString(R.string.minute_abbrev)
        } else if (diff < Constants.HOUR_MILLIS * 24) {
            (diff / Constants.HOUR_MILLIS).toString() + " " + getString(R.string.hour_abbrev)
        } else if (diff < 7 * Constants.DAY_MILLIS) {
            (diff / Constants.DAY_MILLIS).toString() + " " + getString(R.string.day_abbrev)
        } else {
            (diff / Constants.WEEK_MILLIS).toString() + " " + getString(R.string.day_abbrev)
        }
    }
}
