/*
 * A FrameLayout that shows a thumbnail image until an ExoPlayer video is ready, then switches to
 * the player view. initViews reads the flags, thumbnail and URL from layout attributes and builds
 * the player. Setting videoUrl makes VideoUrlDelegate build a media source off the main thread and
 * hand it back to onSuccess, which prepares the player. PlayerEventListener switches between the
 * image and the video and fires the ready, error and finished callbacks; start, pause and stop
 * only toggle playWhenReady or rewind. Detaching releases the player and leaves it null for the
 * rest of the view's life.
 */
package com.evvavik.evvavik.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.evvavik.evvavik.R
import com.evvavik.evvavik.utils.utils.CacheDataSourceFactory

import kotlinx.android.synthetic.main.view_video_play.view.*

class VideoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    val TAG = "VideoPlayView"
    var mediaDataSourceFactory: CacheDataSourceFactory? = null
    var mediaSource: ProgressiveMediaSource? = null
    private var player: SimpleExoPlayer? = null
    var looping: Boolean? = false
    var autoplay: Boolean? = false
    var stopOnPause: Boolean? = false
    var pauseOnInvisible: Boolean? = false
    // Called on every change that reaches STATE_READY, with the player's current playWhenReady, so
    // it can fire more than once per video, for example after each pause or resume.
    var onVideoReadyListener: ((playWhenReady: Boolean, playbackState: Int) -> Unit)? = null
    var onVideoErrorListener: (() -> Unit)? = null
    var onVideoFinishedListener: (() -> Unit)? = null

    // Declared before init, as initViews sets it; removed when the view leaves the window
    private var onScrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    // Declared before init so that a videoUrl set from XML attributes in initViews has its delegate ready
    var videoUrl: String? by VideoUrlDelegate(null, this, context = context)

    init {
        // Inflates the layout first so the synthetic storyPlay views that initViews touches
        // already exist.
        LayoutInflater.from(context).inflate(R.layout.view_video_play, this, true)
        initViews(context, attrs, defStyleAttr, null)
    }

    // Main-thread callback from VideoUrlDelegate; a null source is ignored. prepare rewinds to the
    // start, and playback waits for playWhenReady; after releasePlayer the call does nothing.
    fun onSuccess(mediaSource: ProgressiveMediaSource?) {
        mediaSource ?: return
        player?.prepare(mediaSource, true, false)
    }

    // Reached when the delegate's background work fails with an exception other than IOException,
    // which the delegate swallows.
    fun onFailed(throwable: Throwable?) {
        onVideoErrorListener?.invoke()
        throwable?.message
    }

    private fun setUpOnNotDisplayedListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            // Fires on any scroll in this view's tree. It only pauses and never resumes, and only
            // while pauseOnInvisible is true at scroll time; the stored reference lets
            // onDetachedFromWindow remove it.
            viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
                if (pauseOnInvisible == true) {
                    if (isPlaying() && !getVisibleOnScreen(this)) {
                        pause()
                    }
                }
            }.also { onScrollChangedListener = it })
        }
    }

    fun getVisibleOnScreen(view: View): Boolean {
        val rect = Rect()
        // getGlobalVisibleRect returns false for a fully clipped view; a zero-width or zero-height
        // rect also counts as hidden.
        return view.getGlobalVisibleRect(rect) && rect.height() != 0 && rect.width() != 0
    }

    // Used only on API 16 and lower. On API 11 and later it reads a ColorDrawable's color
    // directly; on older APIs it draws the drawable into a 1x1 bitmap, reads that pixel and
    // restores the bounds. Any other background gives black.
    fun View.getBackgroundColor(): Int {
        return if (background is ColorDrawable) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                val bounds = Rect()
                bounds.set(background.bounds)
                background.setBounds(0, 0, 1, 1)
                background.draw(Canvas(bitmap))
                val color = bitmap.getPixel(0, 0)
                background.bounds = bounds
                color
            } else {
                (background as ColorDrawable).color
            }
        } else {
            Color.BLACK
        }
    }

    @SuppressLint("ResourceAsColor")
    fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int?, defStyleRes: Int?) {
        val styledAttrs = context.theme.obtainStyledAttributes(
            attrs, R.styleable.VideoPlayView, defStyleAttr ?: 0, defStyleAttr ?: 0)

        try {
            looping = styledAttrs.getBoolean(R.styleable.VideoPlayView_vpv_looping, false)
            autoplay = styledAttrs.getBoolean(R.styleable.VideoPlayView_vpv_autoplay, false)
            stopOnPause = styledAttrs.getBoolean(R.styleable.VideoPlayView_vpv_stopOnPause, false)
            pauseOnInvisible = styledAttrs.getBoolean(R.styleable.VideoPlayView_vpv_pauseOnInvisible, false)
            val thumbnail = styledAttrs.getDrawable(R.styleable.VideoPlayView_vpv_image)

            if (thumbnail != null) {
                storyPlayImageView.setImageDrawable(thumbnail)
            }

            // Assigning videoUrl starts the delegate's background load before the player below
            // exists. Its result is posted to the main thread, so when the view is built there,
            // onSuccess runs after init and finds the player.
            styledAttrs?.getText(R.styleable.VideoPlayView_vpv_videoUrl)?.toString()?.let { this.videoUrl = it }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                // Gives the thumbnail the frame's own background so it matches the container while
                // the video is hidden.
                storyPlayImageView.background = background
            } else {
                storyPlayImageView.setBackgroundColor(getBackgroundColor())
            }
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading an attribute
            // throws.
            styledAttrs.recycle()
        }

        DefaultBandwidthMeter.Builder(context).build()
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(trackSelectionFactory)

        // Created once per view instance; releasePlayer nulls it and nothing here creates it
        // again.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector)
        player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        storyPlayPlayerView.player = player
        player?.addListener(PlayerEventListener())

        // A null looping also falls to the else branch, so only an explicit false turns repeating
        // off.
        if (looping == false) {
            player?.repeatMode = Player.REPEAT_MODE_OFF
        } else {
            player?.repeatMode = Player.REPEAT_MODE_ALL
        }

        setUpOnNotDisplayedListener()
    }

    fun start() {
        println("StoryProgress Paused start ")
        // Only sets playWhenReady; playback begins once onSuccess has prepared a source and the
        // player reaches READY.
        player?.playWhenReady = true
        player?.playbackState
    }

    fun pause() {
        println("StoryProgress Paused pause ")
        player?.playWhenReady = false
        player?.playbackState
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After release the player stays null, so every player call becomes a no-op and
        // re-attaching does not create a new one; the scroll listener goes with it.
        releasePlayer()
        viewTreeObserver.removeOnScrollChangedListener(onScrollChangedListener)
    }

    // Buffering counts as playing: BUFFERING with playWhenReady true gives true, while READY with
    // playWhenReady false gives false.
    fun isPlaying(): Boolean {
        return player != null
                && player?.playbackState != Player.STATE_ENDED
                && player?.playbackState != Player.STATE_IDLE
                && player?.playWhenReady!!
    }

    fun isVideoShowing(): Boolean {
        // isShown also needs every ancestor to be visible, not just the player view.
        return storyPlayPlayerView.isShown
    }

    fun showVideoView() {
        storyPlayImageView.visibility = View.GONE
        storyPlayPlayerView.visibility = View.VISIBLE
    }

    fun showImageView() {
        storyPlayImageView.visibility = View.VISIBLE
        storyPlayPlayerView.visibility = View.GONE
    }

    fun releasePlayer() {
        if (player != null) {
            player?.release()
            player = null
            // The source goes with the player, but mediaDataSourceFactory is kept, so a later URL
            // reuses it.
            mediaSource = null
        }
    }

    fun stop() {
        player?.playWhenReady = false
        // After stop the player is idle and isPlaying returns false. The source must be prepared
        // again, by setting videoUrl, before start plays anything; seekTo(0) rewinds for that next
        // run.
        player?.stop()
        player?.seekTo(0)
    }

    fun dismissProgress() {
        storyPlayProgressView.visibility = View.GONE
    }

    private inner class PlayerEventListener : Player.EventListener {
        override fun onPlayerError(error: ExoPlaybackException) {
            println("Dana ex = ${error.message}")
            println("Dana ex = ${error.localizedMessage}")
            onVideoErrorListener?.invoke()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Resets to the thumbnail on every change, so idle, buffering and ended show the
            // image. READY hides the progress view and notifies the ready listener before
            // switching back to the video.
            showImageView()
            when (playbackState) {
                Player.STATE_READY -> {
                    dismissProgress()
                    onVideoReadyListener?.invoke(playWhenReady, playbackState)
                    showVideoView()
                }

                Player.STATE_ENDED -> {
                    // With REPEAT_MODE_ALL the player loops instead of ending, so this fires only
                    // when looping is false.
                    onVideoFinishedListener?.invoke()
                }
            }
        }
    }
}
