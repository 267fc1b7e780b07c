/*
 * Runs as a started Android service whose background thread logs in with stored credentials,
 * refreshes tracking data and posts local notifications for new unfollowers and blockers. onCreate
 * wraps myTask in a thread, onStartCommand starts it once, and the task stops the service at once
 * when offline or else calls startTrackingEngines. That method records the start time in
 * LAST_FETCHED_TIME; after the refresh, the two count methods compare Realm timestamps against it,
 * so only changes stamped during this run are reported. The service stops itself after the
 * completion callback or when the engine throws IllegalStateException.
 */
package com.evvavik.evvavik.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.evvavik.evvavik.R;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.activities.SplashActivity;
import com.evvavik.evvavik.instagram.TrackingEngines.CompletionListener;
import com.evvavik.evvavik.instagram.TrackingEngines.FollowersTrackingEngine;
import com.evvavik.evvavik.instagram.api.InstagramPrivate;
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

public class DataService extends Service {

    /**
     * Guards onStartCommand so the single thread is started only once, since a Thread cannot be
     * started twice.
     */
    private boolean isRunning;
    private Context context;
    private Thread backgroundThread;

    private SharedPreferences preferences;


    /**
     * The target task of our thread for checking new followers and posting new
     * notifications.
     */
    private Runnable myTask = new Runnable() {
        public void run() {

            // Checked before any network work; with no connection the service ends without logging
            // in or refreshing.
            if (MyApplication.getInstance().isConnectingToInternet()) {

               connectToServer();

                startTrackingEngines(context);

            } else {
                stopSelf();
            }
        }
    };

    /**
     * Converts markup to styled text for notification titles; API 24 and later take a mode flag,
     * so legacy mode is passed there and the one-argument call is used below that.
     */
    private CharSequence fromHtml(String htmlText){

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

            return Html.fromHtml(htmlText,Html.FROM_HTML_MODE_LEGACY);
        } else {

            return Html.fromHtml(htmlText);
        }


    }

    /**
     * Reads the saved username and password and passes them as a two-element array, username
     * first.
     */
    private void connectToServer() {

        String  instaPassword  = SharePref.getPreference(SharePref.PASSWORD);

        String  instaUserName = SharePref.getPreference(SharePref.USERNAME);

        String[] param = new String[]{instaUserName,instaPassword};

       new InstagramPrivate(Constants.URL_LOGIN_PRIVATE, param,null, context).startAsyncTaskInParallel();

    }

    /**
     * Writes at error level under Constants.TAG, but only when MyApplication.isDebug is true.
     */
    private void logWhenDebugging(String logString) {
        if (MyApplication.isDebug) {
            Log.e(Constants.TAG, logString);
        }
    }


    /**
     * Counts users whose blockedMeAt is at or after LAST_FETCHED_TIME; the caller's query excludes
     * a null blockedMeAt, which getTime would fail on. With the stamp at 1000 ms, entries at 1200
     * and 1000 count and one at 900 does not, giving 2.
     */
    public int getNewBlockedCount(RealmResults<TrackedInstagramUser> trackedInstagramUsers){

        int count = 0;

        for (int i = 0; i < trackedInstagramUsers.size(); i++) {

            if (trackedInstagramUsers.get(i).getBlockedMeAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME)) {
                count++;
            }
        }

        return count;
    }

    //return number of followers that has unfollowed you
    public int getNewLostFollowersCount(RealmResults<TrackedInstagramUser> trackedInstagramUsers) {

        // Same rule as getNewBlockedCount applied to unfollowedMeAt; the size is read once before
        // the loop, and an empty result gives 0.
        int count = 0;

        for (int i = 0, size = trackedInstagramUsers.size(); i < size; i++) {

            if (trackedInstagramUsers.get(i).getUnfollowedMeAt().getTime() >= SharePref.getLongPreference(SharePref.LAST_FETCHED_TIME)) {
                count++;
            }

        }

        return count;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        logWhenDebugging("=!== (DataService) Service created!");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        context = this;
        isRunning = false;
        backgroundThread = new Thread(myTask);
    }

    @Override
    public void onDestroy() {
        logWhenDebugging("=!==(DataService) onDestroy");
        // Clears the flag, then sleeps one second on the calling thread; the worker is interrupted
        // only if that sleep itself is interrupted.
        isRunning = false;
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            backgroundThread.interrupt();
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        logWhenDebugging("=!== (DataService) onStartCommand");
        // Creating new thread for my service
        // ALWAYS write your long running tasks in a separate thread, to avoid
        // ANR

        if (!this.isRunning) {
            // The flag is set before start, so a later start command skips this block.
            this.isRunning = true;
            this.backgroundThread.start();
        }

        // return an int value describing whether you want this service to
        // continue running, be restarted if its process is killed, etc.
        // START_STICKY or START_NOT_STICKY or START_REDELIVER_INTENT
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        logWhenDebugging("=!== (DataService) onUnbind");
        return super.onUnbind(intent);
    }


    public void showLocalNotification( int id, int count, CharSequence title, String text ,String ticker ){


        // Builds one notification whose number badge shows the count; auto-cancel removes it when
        // tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,
                "MyChannelId_01").setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setNumber(count).setAutoCancel(true);

            // Uses the ringtone preference when set, otherwise the system notification sound URI
            // given as the default.
            mBuilder.setSound(Uri.parse(preferences.getString("ringtone", "content://settings/system/notification_sound")));


        long[] pattern = {500,500};

        mBuilder.setVibrate(pattern);

        Resources res = this.getResources();
        Resources systemRes = Resources.getSystem();

        /** Add Device Default Setting For Led Light */
        int color = 0xff00ffff;
        // LED on and off durations come from the platform's default timings, looked up by resource
        // name in the android package.
        mBuilder.setLights(color, res.getInteger(
                systemRes.getIdentifier("config_defaultNotificationLedOn", "integer",
                        "android")), res.getInteger(systemRes.getIdentifier(
                "config_defaultNotificationLedOff", "integer", "android")));

        mBuilder.setPriority(Notification.PRIORITY_HIGH);

        Intent splashIntent = new Intent(this, SplashActivity.class);

            // Create the stack builder and add the intent, which inflates the back stack
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(splashIntent);


        // Tapping opens SplashActivity; request code 0 with FLAG_UPDATE_CURRENT reuses one
        // PendingIntent and refreshes its extras each time.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                splashIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setOngoing(false);

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Each kind has an id of its own, so a later notification replaces only the earlier one of
        // its kind.
        if (notificationManager != null)
            notificationManager.notify(id, notification);

        // Runs after every call, even when the notification manager was null and nothing was
        // posted.
        SharePref.getInstance().setBooleanPreference(SharePref.NOTIFY_TIME_TO_INVOKE_FOUR, false);

    }




    public void startTrackingEngines(Context context){

        try {

        PrivateApiTrackingService net = new PrivateApiTrackingService();

        // SharePref is initialised with the service context before any preference is written
        // below.
        SharePref.getInstance().InitializeSharePref(context);

        // Stamped before the refresh starts, so any unfollow or block the engine records during
        // the refresh has a time at or after this value and is counted as new.
        SharePref.getInstance().setLongPreference(SharePref.LAST_FETCHED_TIME,System.currentTimeMillis());

        FollowersTrackingEngine trackingEngine = new FollowersTrackingEngine(context);

        trackingEngine.initValues(net);

        trackingEngine.refreshDataFromNetwork(new CompletionListener() {

            @Override
            public void OnCompleted() {

                SharePref.getPreference(SharePref.USER_ID);
                // Opened on the callback's thread and closed at the end of this method, after both
                // result sets have been counted.
                Realm realm =  Realm.getInstance(MyApplication.getConfig());

                // Users who unfollowed but did not block, one row per userId, newest unfollow
                // first; a user who blocked lands only in the second query.
                RealmResults<TrackedInstagramUser> trackedInstagramUsersLostFollow = realm.where(TrackedInstagramUser.class)
                        .notEqualTo("unfollowedMeAt", (Date) null)
                        .equalTo("blockedMeAt", (Date) null)
                        .distinct("userId")
                        .sort("unfollowedMeAt", Sort.DESCENDING)
                        .findAll();




                // Users with any block time, one row per userId, newest block first.
                RealmResults<TrackedInstagramUser> trackedInstagramUsersBlocker = realm.where(TrackedInstagramUser.class)
                        .notEqualTo("blockedMeAt", (Date) null)
                        .distinct("userId")
                        .sort("blockedMeAt", Sort.DESCENDING)
                        .findAll();



                int unfollowCount = getNewLostFollowersCount(trackedInstagramUsersLostFollow);
                int blockedCount  = getNewBlockedCount(trackedInstagramUsersBlocker);

                if (unfollowCount > 0 && SharePref.getInstance().getBooleanPreference(SharePref.NOTIFY_UNFOLLOWERS) ) {

                    CharSequence title = fromHtml("<b>" + getResources().getString(R.string.notification_unfollowers) + "</b>");
                    String message = getResources().getString(R.string.x_people_unfollowed_you, unfollowCount);
                    String ticker = getResources().getString(R.string.x_people_unfollowed_you,unfollowCount);
                    // Passes the string resource id as the notification id; the count goes into
                    // the formatted message and the badge.
                    showLocalNotification(R.string.notification_unfollowers, unfollowCount,title,message,ticker);

                }

                if(blockedCount > 0 && SharePref.getInstance().getBooleanPreference(SharePref.NOTIFY_BLOCKERS)){

                    CharSequence title = fromHtml("<b>" + getResources().getString(R.string.notification_blockers) + "</b>");
                    String message = getResources().getString(R.string.someone_blocked_you);
                    String ticker = getResources().getString(R.string.someone_blocked_you);
                    showLocalNotification(R.string.notification_blockers, blockedCount,title,message,ticker);

                }

                realm.close();

                // Ends the service once the refresh and both notification checks are done.
                stopSelf();

            }

            @Override
            public void OnCompletedGetMyStories() {

            }
        });

        }catch (IllegalStateException ex){
            // An IllegalStateException from setup or the refresh call ends the service without
            // notifying.
            stopSelf();
        }


    }

}
