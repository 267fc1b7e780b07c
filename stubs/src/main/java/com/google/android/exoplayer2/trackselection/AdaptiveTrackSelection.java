// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2.trackselection;

/** Chooses among a stream's tracks by bandwidth; the stand-in has a single track. */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    /** Makes adaptive track selections. */
    public static final class Factory {
    }
}
