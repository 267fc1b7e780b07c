/*
 * Test helpers that drive the app's own login and refresh classes against the local server and
 * keep Robolectric's main looper running until their callbacks arrive. logIn must come first,
 * because refresh and the screens depend on the user id, preferences and Realm it sets up. waitFor
 * waits for a condition and fails after about 15 seconds; settle waits until the looper has stayed
 * quiet for half a second.
 */
package com.evvavik.evvavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvavik.evvavik.instagram.TrackingEngines.CompletionListener;
import com.evvavik.evvavik.instagram.TrackingEngines.FollowersTrackingEngine;
import com.evvavik.evvavik.instagram.api.InstagramPrivate;
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService;
import com.evvavik.evvavik.interfaces.InstaPrivateCallBack;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * A logged-in session on the local server as the login screen leaves it (session cookie, the
 * account's preferences, its Realm, emptied, as the current one), and waits for the app's
 * background work.
 */
public final class Sessions {

    public static void logIn(String username, String password) throws Exception {
        // Android creates the providers of the manifest (picasso's gives Picasso.get() its context)
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Either callback fills this, so a success and a failure both end the wait below.
        AtomicReference<Object> answer = new AtomicReference<>();
        // Sends the request through the app's own login class and endpoint, off the test thread,
        // which is why a polling wait follows.
        new InstagramPrivate(Constants.URL_LOGIN_PRIVATE, new String[]{username, password}, new InstaPrivateCallBack() {
            @Override
            public void OnSuccess(String key, Object response) {
                answer.set(response);
            }

            @Override
            public void OnFailure(String key, Object error) {
                answer.set(error);
            }
        }, RuntimeEnvironment.getApplication()).startAsyncTaskInParallel();
        waitFor(() -> answer.get() != null);
        // The logged_in_user object supplies the pk and username that are stored below, as a login
        // through the screen would store them.
        JSONObject user = ((JSONObject) answer.get()).getJSONObject("logged_in_user");
        SharePref prefs = SharePref.getInstance();
        prefs.setPreference(SharePref.USER_ID, user.getString("pk"));
        prefs.setPreference(SharePref.USERNAME, user.getString("username"));
        prefs.setBooleanPreference(SharePref.IS_LOGGED, true);
        // Selects the Realm by the user's pk and then empties it, so every test starts with no
        // tracked data.
        MyApplication.setCurrentUserRealm(user.getString("pk"));
        MyApplication.getRealm().executeTransaction(realm -> realm.deleteAll());
    }

    /** One refresh through FollowersTrackingEngine, with the story tracking it starts. */
    public static void refresh() {
        AtomicBoolean done = new AtomicBoolean();
        FollowersTrackingEngine engine = new FollowersTrackingEngine(RuntimeEnvironment.getApplication());
        engine.initValues(new PrivateApiTrackingService());
        engine.refreshDataFromNetwork(new CompletionListener() {
            @Override
            public void OnCompleted() {
                done.set(true);
            }

            @Override
            public void OnCompletedGetMyStories() {
            }
        });
        waitFor(done::get);
        // Story tracking started by the refresh may still be posting work after OnCompleted, so
        // settle drains that as well.
        settle();
    }

    /** Runs the main looper until the background work has nothing left to post (story tracking). */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        // Ends only after 500 ms of real time in which every check found the looper idle; any
        // pending message restarts the count.
        while (System.currentTimeMillis() - quietSince < 500) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) quietSince = System.currentTimeMillis();
            // idle() runs only the messages due now and does not move the looper clock; the 50 ms
            // sleep gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    public static void waitFor(BooleanSupplier done) {
        // 300 rounds of 50 ms real sleep make up the 15 s in the failure message, and each round
        // also moves the looper clock on by 50 ms.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // the main looper's clock moves on with the wait, so animations and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        assertTrue("waited 15 s", done.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Rethrown unchecked, so the helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
