// Stand-in for the MoPub rewarded video SDK (com.mopub), not used from a registry: an ad never loads (no fill) and nothing is sent; only the members the app calls.
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Rewarded videos that never load: a load is answered with a NO_FILL load failure, and a show
 * with a VIDEO_NOT_AVAILABLE playback error, each told to the listener on the main thread.
 */
public final class MoPubRewardedVideos {

    private static final String TAG = "MoPubRewardedVideos";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /** Answered later, so a listener set just after this call hears the answer. */
    public static void loadRewardedVideo(String adUnitId) {
        Log.i(TAG, "load " + adUnitId + ": no fill");
        mainHandler.post(() -> {
            if (listener != null) listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
        });
    }

    public static void showRewardedVideo(String adUnitId) {
        Log.i(TAG, "show " + adUnitId + ": no video loaded");
        mainHandler.post(() -> {
            if (listener != null) listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
        });
    }
}
