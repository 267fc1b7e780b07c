// Stand-in for the Adjust SDK (com.adjust.sdk), which no registry serves: events go to the log only; only the members the app calls.
package com.adjust.sdk;

import android.util.Log;

/** Logs the start and each event to android.util.Log and sends nothing. */
public final class Adjust {

    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "started for app token " + adjustConfig.appToken + " in " + adjustConfig.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, (config == null ? "(not started) " : "") + "event " + event);
    }
}
