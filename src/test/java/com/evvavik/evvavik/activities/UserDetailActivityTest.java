/*
 * Robolectric tests of the profile screen, run against the stub server that LocalServerRule starts
 * for each test. Each test logs in through Sessions, refreshes, then launches UserDetailActivity
 * with a "userId" extra and polls the main looper until the asynchronous loads have reached the
 * views. The first test checks the counts and the paged media grid against ServerState. The second
 * drives the follow button through its confirm dialog after a tab switch, and the third checks
 * that a deleted profile leaves the next profile's likes tab untouched. The two empty shadows
 * declared here are reused by OneWayFragmentTest through its own Config.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

import stubs.server.ServerState;

/**
 * The Config shadows replace Robolectric's default TabHost and TabSpec shadows for every test in
 * this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UserDetailActivityTest.PlatformTabHost.class, UserDetailActivityTest.PlatformTabSpec.class})
public class UserDetailActivityTest {
    /** Robolectric's TabHost shadow adds no tab indicators; the screen styles them, so the platform's TabHost runs. */
    @Implements(TabHost.class)
    public static class PlatformTabHost extends ShadowViewGroup {
    }

    // Paired with PlatformTabHost: with no shadow methods declared, the real TabSpec code builds
    // the indicators that the TabHost shows.
    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    // A new local server is started for each test, and the tests read and change its state
    // directly through local.server.state.
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void showsTheServersCountsAndPagesThroughTheMedia() throws Exception {
        // The login has to come first, because the refresh that follows works for whichever
        // account is logged in.
        Sessions.logIn("anna.lake", "anna-pass");
        Sessions.refresh();
        ServerState state = local.server.state;
        // The profile under test belongs to another account, not to the logged-in user anna.lake.
        ServerState.Account shown = state.accountByUsername("demo.tracker");
        // A follower more than the tracking stored: the profile shows the server's count.
        state.follow(state.accountByUsername("iris.bay").pk, shown.pk);
        // The expected media count is taken from the server's own posts, counting those whose
        // owner pk equals the shown account's pk.
        int posts = 0;
        for (ServerState.Post post : state.posts) if (post.owner.equals(shown.pk)) posts++;

        // Only the pk is passed; the activity loads everything else itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", shown.pk);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TextView followers = activity.findViewById(R.id.tvFollowerCount);
        // The count is read after the follow on the line above, so it includes iris.bay and can
        // differ from what the tracking stored.
        String expectedFollowers = String.valueOf(state.followers(shown.pk).size());
        // The counts arrive asynchronously, so the test polls until the follower text matches
        // before asserting.
        Sessions.waitFor(() -> followers.getText().toString().equals(expectedFollowers));
        assertEquals(expectedFollowers, followers.getText().toString());
        // The post and following counts are read without a further wait, once the follower count
        // has shown.
        assertEquals(String.valueOf(posts), ((TextView) activity.findViewById(R.id.tvPhotosCount)).getText().toString());
        assertEquals(String.valueOf(state.followings(shown.pk).size()), ((TextView) activity.findViewById(R.id.tvFollowingCount)).getText().toString());

        // The server pages by 5: the first page, then the rest once the view is scrolled to its end.
        GridView grid = activity.findViewById(R.id.gridview_photos);
        // The adapter is null until the first page arrives, which is why it is checked before
        // getCount.
        Sessions.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        assertEquals(5, grid.getAdapter().getCount());
        NestedScrollView scroll = activity.findViewById(R.id.scrollView);
        // The content height minus the viewport height is the largest scroll offset; for example,
        // content 2000 high in an 800 viewport scrolls to 1200, the very bottom, which triggers
        // the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        // Five from the first page plus one from the second make 6, so the assertion below passes
        // only when the account has six posts in all.
        Sessions.waitFor(() -> grid.getAdapter().getCount() == 6);
        assertEquals(posts, grid.getAdapter().getCount());
    }

    @Test
    public void theFollowButtonFollowsTheUnfollowAfterATabSwitch() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        // Sets the request limit the splash would set, so the follow and unfollow actions are not
        // stopped by the limit check.
        SharePref.getInstance().setIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT, Constants.MAX_USER_UNFOLLOWER_COUNT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "1002");
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TextView button = activity.findViewById(R.id.btnFollow);
        // The logged-in account already follows 1002, so the button starts in the "following"
        // state.
        assertEquals(activity.getString(R.string.following), button.getText().toString());
        // the likes tab and back: the media tab's fragment removes its own listeners on pause
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        // Switching to index 1 and back pauses and resumes the media tab's fragment; settle lets
        // those lifecycle changes finish before the click.
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        Sessions.settle();

        button.performClick();
        // Unfollowing asks for confirmation in a SweetAlert dialog. Following again on the second
        // click needs no dialog.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Sessions.waitFor(() -> button.getText().toString().equals(activity.getString(R.string.follow)));
        // 1001 is the logged-in account here and 1002 the profile shown, so this checks the
        // unfollow reached the server.
        assertFalse(local.server.state.follows("1001", "1002"));
        button.performClick();
        Sessions.waitFor(() -> button.getText().toString().equals(activity.getString(R.string.following)));
        assertTrue(local.server.state.follows("1001", "1002"));
    }

    @Test
    public void aDeletedAccountLeavesTheNextProfilesLikesAsTheyAre() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        Sessions.refresh();
        // ben.river, tracked, deletes his account
        local.server.state.accountByUsername("ben.river").deleted = true;
        Intent deleted = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "1003");
        UserDetailActivity first = Robolectric.buildActivity(UserDetailActivity.class, deleted).setup().get();
        TextView button = first.findViewById(R.id.btnFollow);
        // A deleted account is shown by the follow button's text, not by a separate view.
        Sessions.waitFor(() -> button.getText().toString().equals(first.getString(R.string.account_deleted)));

        // The second profile is opened in the same run, after the deleted one, so any state left
        // over from the first would show here.
        Intent anna = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userId", "1002");
        UserDetailActivity second = Robolectric.buildActivity(UserDetailActivity.class, anna).setup().get();
        ((TabHost) second.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Sessions.settle();
        // requireView throws if the fragment has no view, so this also asserts that the likes tab
        // was built.
        View likes = second.getSupportFragmentManager().findFragmentByTag("tab2").requireView();
        // The private notice stays hidden and all four likes are listed, just as if no deleted
        // profile had been opened before.
        assertEquals(View.GONE, likes.findViewById(R.id.tvPrivate).getVisibility());
        assertEquals(4, ((GridView) likes.findViewById(R.id.gridview_photos)).getAdapter().getCount());
    }
}
