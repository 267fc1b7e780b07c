// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player that decodes nothing: prepare() goes to buffering and, on the next pass of the main
 * looper, to ready; it then counts as playing while playWhenReady is true. Every change of
 * playWhenReady or state is told to the listeners on the main thread.
 */
public class SimpleExoPlayer implements Player {

    private static final String TAG = "SimpleExoPlayer";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private int videoScalingMode;
    private long positionMs;
    private ProgressiveMediaSource mediaSource;
    private boolean released;

    SimpleExoPlayer() {
    }

    /** Takes the source; resetPosition starts it from 0, resetState also drops playWhenReady. */
    public void prepare(ProgressiveMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) return;
        this.mediaSource = mediaSource;
        if (resetPosition) positionMs = 0;
        if (resetState) playWhenReady = false;
        Log.d(TAG, "prepare " + mediaSource.getUri());
        setState(STATE_BUFFERING);
        mainHandler.post(() -> {
            // still the same source and not stopped meanwhile
            if (!released && this.mediaSource == mediaSource && playbackState == STATE_BUFFERING) setState(STATE_READY);
        });
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        setState(playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // Only stored: the stub never reaches STATE_ENDED, so no mode loops or ends playback as it
        // would in ExoPlayer.
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    public void setVideoScalingMode(int videoScalingMode) {
        // Only stored; with no picture, nothing is scaled.
        this.videoScalingMode = videoScalingMode;
    }

    public int getVideoScalingMode() {
        return videoScalingMode;
    }

    @Override
    public void seekTo(long positionMs) {
        // Only records the position; unlike ExoPlayer, no state change follows and listeners are
        // not told of the seek.
        this.positionMs = positionMs;
    }

    /** Back to idle; the source has to be prepared again. */
    @Override
    public void stop() {
        if (released) return;
        mediaSource = null;
        if (playbackState != STATE_IDLE) setState(STATE_IDLE);
    }

    /** Frees the player for good: later calls do nothing and listeners are no longer told. */
    @Override
    public void release() {
        released = true;
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
    }
}
