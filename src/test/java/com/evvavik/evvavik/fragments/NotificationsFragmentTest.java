/*
 * Robolectric tests of the notification settings and the background check that posts
 * notifications. openUnfollowersSwitch goes from settings to the notifications screen and returns
 * its unfollowers switch. The test turns the switch on, destroys MainActivity and opens a new one
 * to see that the setting persisted. Then, after the server records one lost follower and one
 * blocker, it runs DataService until it stops itself and checks that only the unfollower
 * notification was posted.
 */
package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.service.DataService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** The notifications screen of a new main screen, reached through settings. */
    private ImageView openUnfollowersSwitch(MainActivity activity) {
        // Each step changes fragments, and idling one second lets the transaction finish before
        // the next view is looked up.
        activity.onDrawerItemSelectFromMenu(activity.getString(R.string.settings));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btnNotifications).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof NotificationsFragment);
        // btnNotifications is the settings button on the screen before, and on the notifications
        // screen it is the unfollowers switch.
        return activity.findViewById(R.id.btnNotifications);
    }

    @Test
    public void theUnfollowersSwitchSurvivesARestartAndTurnsOnlyItsNotificationsOn() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ImageView unfollowers = openUnfollowersSwitch(first.get());
        // getCreatedFromResId tells which drawable resource is showing, which is how the switch's
        // state is read.
        assertEquals(R.drawable.icn_notification_off, shadowOf(unfollowers.getDrawable()).getCreatedFromResId());
        unfollowers.performClick();
        // The switch logs the OneSignal tag it sets, and this is the first line logged under that
        // tag.
        assertEquals("tag unfollowersPushEnabled=YES", ShadowLog.getLogsForTag("OneSignal").get(0).msg);
        // The first activity is fully destroyed, so the second can only know the switch's state
        // from what was stored.
        first.pause().stop().destroy();

        unfollowers = openUnfollowersSwitch(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(R.drawable.icn_notification, shadowOf(unfollowers.getDrawable()).getCreatedFromResId());

        // one follower leaves and another blocks: only the unfollow is posted, the blockers switch is off
        local.server.state.unfollow("1002", "1001");
        local.server.state.block("1003", "1001");
        // startCommand(0, 1) passes no flags and start id 1; the service stops itself once its
        // work is done, which is what the wait checks.
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create().startCommand(0, 1);
        Sessions.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        Application app = RuntimeEnvironment.getApplication();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The unfollow count of 1 is formatted into the expected text, so the single notification
        // must carry that count.
        assertEquals(app.getString(R.string.x_people_unfollowed_you, 1), shadowOf(posted.get(0)).getContentText().toString());
    }
}
