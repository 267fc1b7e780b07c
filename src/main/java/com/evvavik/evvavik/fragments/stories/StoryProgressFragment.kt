/*
 * Plays one account's stories as a page of a story pager, advancing a Momentz progress bar through
 * one view per story. The arguments carry the page position and the serialized story item, and
 * onCreate picks the starting index from them. onViewCreated loads the premium flag and calls
 * setStories, which builds the progress views, subscribes to RxBus events that select, pause,
 * resume or close pages, and starts playback. onNextCalled, called by Momentz with a story index,
 * switches the shared media view to that story and resumes progress once the media is ready; done
 * moves the pager on. Non-premium users get a blurred, paused preview instead, and only the
 * selected page marks stories as seen in SharePref.
 */
package com.evvavik.evvavik.fragments.stories

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.Player
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.StoriesActivity
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.models.StoryUserItemModel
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
import jp.wasabeef.picasso.transformations.BlurTransformation
import kotlinx.android.synthetic.main.fragment_story_progress.*
import java.util.Date

/**
 * Argument keys shared by newInstance and onCreate.
 */
private const val PARAM_FRAGMENT_POSITION = "param_fragment_position"
private const val PARAM_SELECTED_STORY_POSITION = "param_selected_story_position"
private const val PARAM_SELECTED_STORY_ITEMS = "param_selected_story_items"
private const val PARAM_PROGRESS_COUNT = "param_progress_count"
private const val PARAM_IS_SELECTED = "param_is_selected"

class StoryProgressFragment : Fragment(), MomentzCallback, ViewActionHandler {

    private var disposable: Disposable? = null

    private var progressCount = 0
    private var selectedStoryPosition = 0
    /**
     * True while this page is the pager's current one. It gates seen-marking, resuming on
     * EventResumeSelected, and the step back to the previous page in onNextCalled.
     */
    private var isSelected = false
    /**
     * True until onNextCalled first runs after a start, so the initial load of index 0 is not
     * taken as a move back.
     */
    private var isFirst = true
    private var compositeDisposable: CompositeDisposable? = null

    private var storyItem: StoryUserItemModel? = null
    /**
     * Set only on the premium path of onNextCalled; pauseStory and resumeStory touch the video
     * only when it is true.
     */
    private var isVideo = false
    /**
     * Armed by the first repeat of index 0 on the selected page; the next repeat moves the pager
     * back and clears it.
     */
    private var reverseStory = false
    private var isPaused = false
    private var isPremium = false
    /**
     * Set by an avatar tap; while it is true, onResume resumes the story on return from the detail
     * page.
     */
    private var userDetailPageOpened = false

    private var fragmentPosition = 0
    private var TAG: String = "StoryProgressFragment "

    /**
     * Copy of the list stored in SharePref; setUserSeenStory reloads it before every write.
     */
    private var storiesOfUser: List<StoryUserItemModel> = ArrayList()
    /**
     * Index of the story to start from. After onCreate it is the seen count minus one; after that
     * it is the last index passed to onNextCalled, so a reselected page continues where it
     * stopped.
     */
    private var counter: Int = 0
    private var circularProgressDuration: Long = 500
    private var pressTime: Long = 0
    /**
     * Drives the progress bar; it is created in setStories with this fragment as its
     * MomentzCallback.
     */
    var momentzView: Momentz? = null

    /**
     * The host activity must implement this, or onAttach throws.
     */
    interface OnFragmentInteractionListener {
        fun onUserCompleteAllStories()
    }

    companion object {

        /**
         * A null story item puts no story list in the arguments, and setStories needs one, so
         * callers pass a non-null item.
         */
        fun newInstance(
                paramProgressCount: Int,
                paramSelectedStoryPosition: Int,
                storiesList: StoryUserItemModel?,
                isSelected: Boolean = false,
                paramFragmentPosition: Int
        ): StoryProgressFragment {
            val fragment = StoryProgressFragment()
            val args = Bundle()
            args.putInt(PARAM_PROGRESS_COUNT, paramProgressCount)
            args.putBoolean(PARAM_IS_SELECTED, isSelected)
            args.putInt(PARAM_SELECTED_STORY_POSITION, paramSelectedStoryPosition)
            args.putInt(PARAM_FRAGMENT_POSITION, paramFragmentPosition)
            if (storiesList != null) {
                args.putSerializable(PARAM_SELECTED_STORY_ITEMS, storiesList)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        videoPlayView?.pause()
        super.onDetach()
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before setStories adds its subscriptions, and disposed in onDestroy.
        compositeDisposable = CompositeDisposable()
        arguments?.run {
            progressCount = getInt(PARAM_PROGRESS_COUNT)
            selectedStoryPosition = getInt(PARAM_SELECTED_STORY_POSITION)
            isSelected = getBoolean(PARAM_IS_SELECTED)
            fragmentPosition = getInt(PARAM_FRAGMENT_POSITION)

            Log.e(TAG, " onCreate fragmentPosition = $fragmentPosition isSelected ${isSelected}")

            // The type check means a missing item leaves storyItem null instead of failing the
            // cast.
            if (getSerializable(PARAM_SELECTED_STORY_ITEMS) is StoryUserItemModel) {
                storyItem = getSerializable(PARAM_SELECTED_STORY_ITEMS)
                        as StoryUserItemModel
            }
        }

        // start from the last story the user has already seen
        if (storyItem?.stories != null && !storyItem?.stories.isNullOrEmpty()) {
            // Counts the stories with a positive seenByClientDate and starts at that count minus
            // one, so dates [t1, t2, null] give counter 1. This equals the last seen index only
            // when the seen stories come first.
            if (storyItem!!.stories?.filter { it.seenByClientDate ?: 0 > 0 }?.size ?: 0 > 0) {
                counter = storyItem!!.stories?.filter { it.seenByClientDate ?: 0 > 0 }?.size!! - 1
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_story_progress, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storiesOfUser = SharePref.getInstance().userStoryList
        // The premium flag is read before setStories, because onNextCalled branches on it for
        // every story.
        isPremium = SharePref.getInstance().userPremium
        setStories(storyItem)
        storiesCloseButton.setOnClickListener {
            closeAll()
        }
    }

    private fun closeAll() {
        activity?.onBackPressed()
    }

    /**
     * Shows the owner of the selected stories, builds a view for each story
     * and then starts the sequential animation on stories
     */
    private fun setStories(userItem: StoryUserItemModel?) {

        userItem?.owner?.run {

            Picasso.get()
                    .load(profilePicUrl)
                    .into(storiesUserImage)

            storiesUserName.text = username
            // Pauses progress before opening the detail page; the hard cast assumes a
            // StoriesActivity host.
            storiesUserImage?.setOnClickListener {
                userDetailPageOpened = true
                pauseStory()
                (activity as StoriesActivity).openUserDetailPage(userItem, it)
            }
        }

        momentzViews = ArrayList()

        // Builds one MomentzView per story in story order, so a Momentz index is also an index
        // into stories. Duration defaults to 5000 ms. A video_duration of at most 1000 is taken as
        // seconds, so 15 becomes 15000 ms, while 1500 stays 1500 ms.
        storyItem?.stories!!.forEach {
            val imageView: ImageView = ImageView(context)
            val videoView: VideoView = VideoView(context)
            var duration: Number = 5000
            if (it?.video_duration != null) {
                duration = it.video_duration!!
                if (duration.toDouble() <= 1000)
                    duration = (duration.toDouble() * 1000)
            }
            if (it.is_video) {
                momentzViews!!.add(MomentzView(videoView, duration.toLong()))
            } else {
                momentzViews!!.add(MomentzView(imageView, duration.toLong()))
            }
        }

        // Each subscription is added to compositeDisposable, so all four end together in
        // onDestroy; disposable itself ends up holding only the last one. On EventStartSelected
        // the matching page restarts from counter with isFirst reset, and every other page
        // deselects.
        disposable = RxBus.listen(RxEvent.EventStartSelected::class.java).subscribe {
            if (it.position == fragmentPosition) {
                isFirst = true
                isSelected = true
                momentzView?.start(counter)
            } else {
                isSelected = false
            }
        }
        disposable?.let { compositeDisposable?.add(it) }
        disposable = RxBus.listen(RxEvent.EventPauseAll::class.java).subscribe {
            pauseStory()
        }
        disposable?.let { compositeDisposable?.add(it) }
        // Only the selected page resumes, and only for premium users, so a non-premium preview
        // stays paused.
        disposable = RxBus.listen(RxEvent.EventResumeSelected::class.java).subscribe {
            if (isSelected) {
                if (isPremium)
                    resumeStory()
            }
        }
        disposable?.let { compositeDisposable?.add(it) }
        disposable = RxBus.listen(RxEvent.EventPauseAllAndClose::class.java).subscribe {
            forceToPauseStory()
        }
        disposable?.let { compositeDisposable?.add(it) }

        momentzView = Momentz(context!!, momentzViews!!, container, this)
        momentzView?.start(counter)
    }

    /**
     * Unlike pauseStory, this pauses the player whether or not the current story is a video; it
     * runs when the activity stops and on EventPauseAllAndClose.
     */
    private fun forceToPauseStory() {
        pauseStory()
        videoPlayView?.run {
            pause()
        }
        isPaused = true
        momentzView?.pause(false)
    }

    /**
     * Reloads the stored list before writing so the timestamp lands on the latest saved copy. The
     * user is found by owner id, since the pager may show a list filtered to one user; an unknown
     * user or an out-of-range story index leaves it unchanged and saves it back as read.
     */
    private fun setUserSeenStory(index: Int) {
        storiesOfUser = SharePref.getInstance().userStoryList
        storiesOfUser?.run {
            firstOrNull { it.owner?.userId == storyItem?.owner?.userId }?.run {
                stories?.getOrNull(index)?.run {
                    seenByClientDate = Date().time
                }
            }
            SharePref.getInstance().userStoryList = this
        }

    }

    var momentzViews: ArrayList<MomentzView>? = null

    @Suppress("DEPRECATION")
    private fun getTimeAgo(pastTime: Long): String? {

        // The input can be set in milliseconds or seconds, smaller values are taken as seconds
        var pastTime = pastTime
        // A ten-digit seconds value is below 10^12 and is scaled to milliseconds, while a
        // thirteen-digit millisecond value is kept as it is.
        if (pastTime < 1000000000000L) {
            pastTime *= 1000
        }

        // Get current time
        val nowTime = Date().time
        // Future or non-positive times give null, so a story with no takenDate, read as 0, clears
        // the publish-time text.
        if (pastTime > nowTime || pastTime <= 0) {
            return null
        }

        // Calculate the time difference
        val diff = nowTime - pastTime

        // Under an hour the age is shown in whole minutes, then in whole hours.
        if (diff < Constants.HOUR_MILLIS) {
            // Under one minute this shows 0 minutes, since the division truncates.
            return "${diff / Constants.MINUTE_MILLIS} " + getString(R.string.minute_abbrev)
        } else if (diff < Constants.HOUR_MILLIS * 24) {
            return "${diff / Constants.HOUR_MILLIS} " + getString(R.string.hour_abbrev)
        } else if (diff < Constants.DAY_MILLIS * 7) {
            // Integer division makes a 3.5-day difference show as 3 with the day abbreviation.
            return "${diff / Constants.DAY_MILLIS} " + getString(R.string.day_abbrev)
        } else {
            return "${diff / Constants.WEEK_MILLIS} " + getString(R.string.day_abbrev)
        }
    }

    private var listener: OnFragmentInteractionListener? = null

    private fun pauseStory() {
        momentzView?.pause(false)

        // The player is paused only when the current story is a playing video; for image stories
        // only the progress stops.
        if (videoPlayView?.isPlaying() == true && isVideo) {
            videoPlayView?.pause()
        }
        isPaused = true
        Log.e(TAG, " pauseStory is Paused =  $isPaused")
    }

    private fun resumeStory() {
        momentzView?.resume()
        if (videoPlayView?.isPlaying() == false && isVideo)
            videoPlayView?.start()
        isPaused = false
        Log.e(TAG, " pauseStory is Paused =  $isPaused")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers this fragment so onActivityStopped can force a pause when the host activity
        // stops.
        StoryPlayerLifecycleObserver.getInstance().registerActionHandler(this)
    }

    override fun onResume() {
        super.onResume()
        if (userDetailPageOpened)
            resumeStory()
    }

    override fun onActivityStarted() {
    }

    override fun onActivityStopped() {
        forceToPauseStory()
    }

    override fun onDestroy() {
        videoPlayView?.releasePlayer()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        // Disposing the composite ends all four RxBus subscriptions.
        compositeDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Stops the video, cancels any pending thumbnail load and asks a StoriesActivity host to move
     * to the next page. With any other host the cast yields null and the pager does not move.
     */
    override fun done() {
        videoPlayView?.pause()
        videoPlayView?.onVideoReadyListener = null
        videoPlayView?.let {
            it.findViewById<ImageView>(R.id.storyPlayImageView)?.let {
                Picasso.get().cancelRequest(it)
            }
        }
        (activity as? StoriesActivity)?.nextAutoViewPager()
        return
    }

    override fun onNextCalled(view: View, momentz: Momentz, index: Int) {

        // Trace on the selected page: with counter at 0, another call for index 0 first arms
        // reverseStory and reloads story 0. A second such call moves the pager to the previous
        // page, resets counter and isFirst, and returns before loading anything.
        if (isSelected && !isFirst && (counter == 0 && index == 0)) {

            if (reverseStory) {
                (activity as? StoriesActivity)?.prevAutoViewPager()
                counter = 0
                reverseStory = false
                isFirst = true
                return
            } else {
                reverseStory = true
            }
        }
        isFirst = false
        counter = index

        Log.e(TAG, " loadStory started with =  $index")

        // Progress and video are halted and the old ready listener and image request are dropped,
        // so callbacks from the previous story cannot resume progress or draw over this one.
        momentz.pause(false)
        videoPlayView?.pause()
        videoPlayView?.onVideoReadyListener = null
        videoPlayView?.let {
            it.findViewById<ImageView>(R.id.storyPlayImageView)?.let {
                Picasso.get().cancelRequest(it)
            }
        }

        storiesPublishTime?.run {
            val takenDate = storyItem?.stories!![index]?.takenDate ?: 0

            storiesPublishTime.text = getTimeAgo(takenDate)
        }

        // Non-premium users see a blurred thumbnail with progress paused and the close button
        // hidden. These stories are not marked seen, and EventResumeSelected never resumes them.
        if (!isPremium) {
            videoPlayView?.let {
                it.findViewById<ImageView>(R.id.storyPlayImageView)?.let {
                    Picasso.get()
                            .load(storyItem?.stories!![index]!!.display_url)
                            .transform(BlurTransformation(context, Constants.STORIES_BLUR, 1))
                            .into(it)

                    pauseStory()
                    storiesCloseButton?.run {
                        visibility = View.GONE
                    }
                }
            }
        } else {
            // On the premium path, progress stays paused until the media is ready: a STATE_READY
            // report for video, or a successful Picasso load for images.
            isVideo = storyItem?.stories!![index]?.is_video!!
            if (isVideo) {
                videoPlayView?.let {
                    it.findViewById<ImageView>(R.id.storyPlayImageView)?.let {
                        // The thumbnail fills the view while the video loads.
                        Picasso.get()
                                .load(storyItem?.stories!![index]!!.display_url)
                                .into(it)
                    }
                }
                videoPlayView?.showVideoView()
                videoPlayView?.videoUrl = storyItem?.stories!![index]?.video_src
                videoPlayView?.requestFocus()
                videoPlayView?.stop()

                /**
                 * Notify current selected story as read
                 */
                if (isSelected) {
                    setUserSeenStory(index)
                    videoPlayView?.onVideoReadyListener = { playWhenReady, playbackState ->
                        // resume the progress and playback once the player reports state 3
                        if (playbackState == Player.STATE_READY) {
                            if (videoPlayView != null && !videoPlayView.isPlaying()) {
                                // Clearing the listener first makes the resume one-shot, so later
                                // ready reports do not restart progress.
                                videoPlayView?.onVideoReadyListener = null
                                momentz.resume()
                                videoPlayView?.start()

                                Log.e(TAG, " loadStory started progress with  =  $index and isVideo = $isVideo")
                            }
                        }
                    }

                    videoPlayView?.onVideoErrorListener = {
                    }
                }

            } else {
                videoPlayView?.showImageView()
                // A page that is not selected loads the image but neither marks it seen nor
                // resumes progress.
                if (isSelected) {
                    setUserSeenStory(index)
                    videoPlayView?.let {
                        it.findViewById<ImageView>(R.id.storyPlayImageView)?.let {
                            Picasso.get()
                                    .load(storyItem?.stories!![index]?.display_url ?: "")
                                    .into(it, object : Callback {
                                        override fun onSuccess() {
                                            Log.e(TAG, " loadStory started progress with  =  $index and isVideo = $isVideo")
                                            momentz.resume()
                                        }

                                        // A failed load leaves progress paused.
                                        override fun onError(e: Exception?) {
                                        }
                                    })
                        }
                    }
                }
            }
        }
    }
}
