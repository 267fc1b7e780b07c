/*
 * Runs the app from its splash screen against a freshly started local server and prints where it
 * ends up. Each round lets real time and three seconds of looper time pass, then builds whichever
 * activity the previous one started, for at most five hops. At the end it prints the visible texts
 * of the last window, depth first.
 */
package com.evvavik.evvavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvavik.evvavik.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubs.server.LocalServer;

/**
 * The start (README): starts the local replacement server, launches the manifest's launcher under
 * Robolectric, follows the activities it starts and prints the screen it reaches: the activity and
 * its visible texts. Not part of the test run (app/pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartRun {

    @Test
    public void start() throws Exception {
        // The start.port system property fixes the port; without it, 0 picks any free one.
        LocalServer server = LocalServer.start(Integer.getInteger("start.port", 0));
        System.setProperty(LocalServer.SETTING, server.url());
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int i = 0; i < 5; i++) {
                // The real sleep gives background threads time for their network work, and idleFor
                // then runs whatever the next 3 seconds of looper time bring due.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                // Read on the application shadow, which takes the next recorded start from any
                // context; each read consumes the intent it returns.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // No start, or an intent with no explicit component, ends the walk at the current
                // activity.
                if (next == null || next.getComponent() == null) break;
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The started intent is passed on, so the next activity gets its extras.
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
        } finally {
            // The server stops even when building a screen throws.
            server.stop();
        }
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so the walk skips it entirely.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
