// Stand-in for the AppsFlyer SDK (com.appsflyer), not used from a registry: events go to the log only; only the members the app calls.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Logs each event with its values to android.util.Log and sends nothing. */
public final class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * The context is ignored and nothing leaves the device; the AppsFlyer SDK reports the event to
     * its servers.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues);
    }
}
