/*
 * Keeps a static reference to itself, set in onCreate, so static helpers and other classes can
 * reach the Application. Realm configurations are cached per user id in a static map, and the
 * current one sits in a static field. setCurrentUserRealm switches that field, and getConfig falls
 * back lazily to the stored user id, so getRealm opens the current user's database. The other
 * static helpers format counts and dates, show dialogs and snackbars, and log only while isDebug
 * is set.
 */
package com.evvavik.evvavik.utils;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import com.evvavik.evvavik.BuildConfig;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.utils.utils.RealmMigrations;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The Application: sets up the preferences, the per-user Realm and the notification channel, and
 * holds the small helpers that screens share.
 */
public class MyApplication extends Application {

    /**
     * Taken from the build's DEBUG flag. PrintLogInfo checks it, so nothing is logged while it is
     * false.
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    private static MyApplication instance;

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code reached from the calls below can already use
        // getInstance.
        instance = this;
        SharePref.getInstance().InitializeSharePref(this);
        // Realm.init has to run before any RealmConfiguration is built, which setCurrentUserRealm
        // does.
        Realm.init(this);
        // Notification channels exist only from API 26. Older versions post notifications without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notifications must name this id to land in the channel. Creating a channel whose id
            // already exists only updates it.
            NotificationChannel channel = new NotificationChannel("MyChannelId_01",
                    getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    /**
     * Keyed by user pk, so switching back to an earlier user reuses the same RealmConfiguration
     * instead of building a new one.
     */
    private static final Map<String, RealmConfiguration> realmConfigs = new HashMap<>();
    /**
     * The current user's configuration. It is null until the first setCurrentUserRealm or
     * getConfig call.
     */
    private static RealmConfiguration config;

    /**
     * One Realm per logged-in user, "<pk>.realm". It is also made the default one, which
     * StoryTrackingEngine opens. The screens write on the UI thread, so that is allowed.
     */
    public static synchronized void setCurrentUserRealm(String pk) {
        // Example: pk "123" builds a Realm file named 123.realm. A later call with "123" finds the
        // cached config and only resets the default.
        config = realmConfigs.get(pk);
        if (config == null) {
            config = new RealmConfiguration.Builder()
                    .name(pk + ".realm")
                    .schemaVersion(Constants.RealmsSchemaVersion)
                    .migration(new RealmMigrations())
                    .allowWritesOnUiThread(true)
                    .build();
            realmConfigs.put(pk, config);
        }
        Realm.setDefaultConfiguration(config);
    }

    /** Before any login in this process (e.g. the service restarted), the stored user's Realm. */
    public static synchronized RealmConfiguration getConfig() {
        // This holds the same class lock as setCurrentUserRealm, so a concurrent switch cannot
        // interleave with this fallback.
        if (config == null) {
            setCurrentUserRealm(SharePref.getPreference(SharePref.USER_ID));
        }
        return config;
    }

    public static Realm getRealm() {
        // Each call opens a new Realm instance, and the caller must close it.
        return Realm.getInstance(getConfig());
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Minutes passed since the given time in milliseconds. */
    public long getMinutesSince(long time) {
        // Long division rounds toward zero, so a partial minute is dropped, and a time in the
        // future gives a negative count.
        return (System.currentTimeMillis() - time) / Constants.MINUTE_MILLIS;
    }

    /** Same rule as UserDetailActivity.getShorterCount: k above 1000, m above 1,000,000, rounded down. */
    public static String getShorterCount(int count, Context context) {
        // The "##" pattern shows no decimals, and rounding DOWN truncates. 1,999 becomes 1 plus
        // the k suffix, and 2,500,000 becomes 2 plus the m suffix.
        DecimalFormat df = new DecimalFormat("##");
        df.setRoundingMode(RoundingMode.DOWN);
        if (count > 1000000) {
            return df.format(count / 1000000.0) + context.getString(R.string.slider_count_with_m);
        } else if (count > 1000) {
            return df.format(count / 1000.0) + context.getString(R.string.slider_count_with_k);
        }
        // Counts up to and including 1000 are printed whole, with no suffix.
        return "" + df.format(count);
    }

    public static void popErrorMsg(String msg, Activity activity) {
        popErrorMsg(msg, activity, null);
    }

    public static void popErrorMsg(String msg, Activity activity, SweetAlertDialog.OnSweetClickListener listener) {
        // A dialog needs a live activity window to attach to, so for a missing or finishing
        // activity the call is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE).setContentText(msg);
        // Without a listener, the dialog keeps its default confirm behaviour.
        if (listener != null) {
            dialog.setConfirmClickListener(listener);
        }
        dialog.show();
    }

    public static void showSnackbar(Context context, View view, String msg, boolean isError) {
        if (view == null) {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        if (isError && context != null) {
            // The error colour also requires a non-null context; otherwise the default snackbar
            // colour stays.
            snackbar.getView().setBackgroundColor(0xFFC62828);
        }
        snackbar.show();
    }

    /** Wipes the WebView cookies and the stored cookie preferences of the session. */
    public static void clearCookies() {
        try {
            // A null callback skips the asynchronous result. flush then writes the cleared state
            // to storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            // A failure here is only logged, so the stored session cookie below is still cleared.
            PrintLogInfo("clearCookies", String.valueOf(e.getMessage()));
        }
        SharePref.getInstance().setSelectedUserCookie(null);
    }

    public static String getkeyValue_Str(JSONObject json, String key) {
        // A missing key yields an empty string instead of null.
        return json.optString(key, "");
    }

    public static void PrintLogInfo(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static String getLocaleCountry() {
        // An empty string when the default locale has no country.
        return Locale.getDefault().getCountry();
    }

    /** Parses a Date.toString() text ("EEE MMM dd HH:mm:ss zzz yyyy") into milliseconds; 0 when it can't. */
    public static long getTimeInMillis(String date) {
        try {
            // A new formatter is made per call because SimpleDateFormat is not thread-safe.
            // Locale.US keeps English day and month names parseable whatever the device language.
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String capitalizeFirstLetters(String s) {
        // Upper-cases the first character and every character that follows whitespace, leaving the
        // rest as is. "hello  new world" becomes "Hello  New World".
        StringBuilder sb = new StringBuilder(s.length());
        boolean start = true;
        for (char c : s.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }
}
