// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2;

/** A playback failure reported to {@link Player.EventListener#onPlayerError}. */
public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
