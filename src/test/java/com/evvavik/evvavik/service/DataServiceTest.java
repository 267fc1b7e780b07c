/*
 * Runs DataService under Robolectric against the local server that LocalServerRule provides, and
 * checks which notifications it posts after accounts unfollow or block 1001. run() creates the
 * service, delivers one start command, waits until the service stops itself, then reads every
 * notification the shadow NotificationManager holds. Notifications are not cleared between runs,
 * so after the second run the list holds whatever both runs left. Between runs the test changes
 * server state and the notify preferences in SharePref, which the service reads on its next start.
 */
package com.evvavik.evvavik.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private List<Notification> run() {
        // create() runs onCreate before startCommand(0, 1) delivers one start with no flags and
        // start id 1.
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create().startCommand(0, 1);
        // The service calling stopSelf is taken as the point where all its notifications are
        // posted; reading them any earlier could miss some.
        Sessions.waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void notifiesOfNewUnfollowersAndBlockersEachOnlyWhenTurnedOnUnderIdsOfTheirOwn() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        local.server.state.unfollow("1005", "1001");
        local.server.state.block("1003", "1001");
        // Only unfollower notifications are on, so the block by 1003 must produce nothing in this
        // run.
        SharePref.getInstance().setBooleanPreference(SharePref.NOTIFY_UNFOLLOWERS, true);

        List<Notification> notifications = run();
        Application app = RuntimeEnvironment.getApplication();
        // One notification, not two: NOTIFY_BLOCKERS is still off, so the block is not reported.
        assertEquals(1, notifications.size());
        assertEquals("MyChannelId_01", notifications.get(0).getChannelId());
        assertEquals(app.getString(R.string.x_people_unfollowed_you, 1), shadowOf(notifications.get(0)).getContentText());

        // The second run adds one new unfollower and one new blocker. The expected unfollow count
        // of 1 means 1005, already reported, is not counted again.
        local.server.state.unfollow("1007", "1001");
        local.server.state.block("1009", "1001");
        SharePref.getInstance().setBooleanPreference(SharePref.NOTIFY_BLOCKERS, true);
        notifications = run();
        // both counts are 1: each kind keeps its own notification, the new unfollow one replacing the first
        Set<CharSequence> texts = new HashSet<>();
        // Texts go into a set, so the order getAllNotifications returns them in does not matter.
        for (Notification n : notifications) texts.add(shadowOf(n).getContentText().toString());
        assertEquals(2, notifications.size());
        assertEquals(new HashSet<>(Arrays.asList(app.getString(R.string.x_people_unfollowed_you, 1), app.getString(R.string.someone_blocked_you))), texts);
    }
}
