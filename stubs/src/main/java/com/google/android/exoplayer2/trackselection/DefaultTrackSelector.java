// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which no registry serves: a plain player that decodes nothing; only the members the app calls.
package com.google.android.exoplayer2.trackselection;

/** Picks the tracks a player plays, with the given kind of selection. */
public final class DefaultTrackSelector {

    private final AdaptiveTrackSelection.Factory trackSelectionFactory;

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
        // Kept only; unlike ExoPlayer, nothing selects tracks.
        this.trackSelectionFactory = trackSelectionFactory;
    }
}
