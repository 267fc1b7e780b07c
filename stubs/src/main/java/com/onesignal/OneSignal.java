// Stand-in for the OneSignal SDK (com.onesignal), which no registry serves: tags go to the log only; only the members the app calls.
package com.onesignal;

import android.util.Log;

/** Logs each tag to android.util.Log and sends nothing. */
public final class OneSignal {

    private static final String TAG = "OneSignal";

    private OneSignal() {
    }

    public static void sendTag(String key, String value) {
        Log.i(TAG, "tag " + key + "=" + value);
    }
}
