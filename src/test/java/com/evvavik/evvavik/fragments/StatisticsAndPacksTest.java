/*
 * Covers the statistics pager and the engagement, insight, popular-media and deleted screens
 * reached from the main screen. Setup logs in, backdates the login date, builds the main activity,
 * waits for the first-fetch flag and settles. Each test then changes the local server's state with
 * follows, unfollows, comments, deletions or untags, and refreshes so the realm picks up the
 * change. It then taps into a screen and reads its text views, its chart data or the selections
 * DataManager holds. Some tests edit realm rows inside transactions to set dates the server cannot
 * produce.
 */
package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPost;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.MyLineChart;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;
import stubs.server.ServerState;

/**
 * The statistics, insight, engagement, popular-media and deleted screens, reached from the main
 * screen of demo.tracker (the local server's account 1001) after its data is refreshed from the
 * local server.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAndPacksTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();
    /**
     * Built afresh in setup; tap, text and shown all read from it, so they follow whichever screen
     * is current.
     */
    private MainActivity activity;

    private static Realm realm() {
        return MyApplication.getRealm();
    }

    /** The main screen of a new login, once its first refresh is done; the charts' two days have passed. */
    @Before
    public void logInAndRefresh() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        // Three days back is past the two-day wait the charts apply;
        // chartsWaitTwoDaysAfterTheLogin undoes this to check the wait.
        SharePref.getInstance().setLongPreference(SharePref.LOGIN_DATE_TIME, System.currentTimeMillis() - 3 * Constants.DAY_MILLIS);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting on the flag for account 1001 holds the test until the first fetch has finished,
        // so the realm is filled before any screen is opened.
        Sessions.waitFor(() -> SharePref.getInstance().getBooleanPreference("completed_initial_fetch_1001"));
        Sessions.settle();
    }

    private void tap(int id) {
        // The one-second idle passes any click guard left from the previous tap before this click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static List<String> usernames(List<TrackedInstagramUser> users) {
        List<String> names = new ArrayList<>();
        for (TrackedInstagramUser user : users) names.add(user.getUsername());
        return names;
    }

    @Test
    public void statisticsCountTheFollowersGainedAndLostToday() {
        // Two new followers and one lost follower on the server, all of which the refresh counts
        // as today's changes.
        local.server.state.follow("1006", "1001");
        local.server.state.follow("1010", "1001");
        local.server.state.unfollow("1005", "1001");
        // as DataService stamps it before its refresh
        SharePref.getInstance().setLongPreference(SharePref.LAST_FETCHED_TIME, System.currentTimeMillis());
        Sessions.refresh();
        // neither counts today: jon.peak, who blocks the account, followed it today; carla.hill a year ago
        realm().executeTransaction(r -> {
            TrackedInstagramUser blocker = r.where(TrackedInstagramUser.class).equalTo("userId", "1011").findFirst();
            blocker.setFollowedMeAt(new Date(), r);
            blocker.setUnfollowedMeAt(new Date(), r);
            Calendar yearAgo = Calendar.getInstance();
            yearAgo.add(Calendar.YEAR, -1);
            r.where(TrackedInstagramUser.class).equalTo("userId", "1004").findFirst().setFollowedMeAt(yearAgo.getTime(), r);
        });

        tap(R.id.layoutStats);
        assertTrue(shown() instanceof PacksFragment);
        // today's bars and line (two gained, one lost), and the changes since the last refresh: net, gained, lost
        assertEquals(1, ((MyLineChart) activity.findViewById(R.id.combinedChart1)).getData().getDataSetByIndex(0).getEntryForIndex(4).getY(), 0f);
        assertEquals("2", text(R.id.regularTextViewNewFollowerCount));
        assertEquals("1", text(R.id.regularTextViewLostFollowerCount));
        assertEquals("1", text(R.id.tvTotalFollowersGained2));
        assertEquals("2", text(R.id.tvTotalFollowersGained3));
        assertEquals("1", text(R.id.tvTotalFollowersGained4));

        // the line chart opens the total followers: today the count, yesterday one less
        tap(R.id.combinedChart1);
        assertTrue(shown() instanceof Statistics2Fragment);
        assertEquals("1", text(R.id.tvTotalFollowersGained5));
        MyLineChart chart = activity.findViewById(R.id.combinedChart1);
        int followers = realm().where(TrackedInstagramUser.class).equalTo("followsMe", true).findAll().size();
        // Today's point equals the count of realm users with followsMe set; yesterday's is one
        // less, because today's net change is +1.
        assertEquals(followers, chart.getData().getDataSetByIndex(0).getEntryForIndex(4).getY(), 0f);
        assertEquals(followers - 1, chart.getData().getDataSetByIndex(0).getEntryForIndex(3).getY(), 0f);
    }

    /** Whether the chart is redrawn within a second, once the posts of the last second have run. */
    private static boolean redrawn(View chart) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(chart).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(chart).wasInvalidated();
    }

    @Test
    public void chartsAreRedrawnWhileShownAndBuiltAnewWithTheirView() {
        for (String pk : new String[]{"1006", "1008", "1010"}) local.server.state.follow(pk, "1001");
        Sessions.refresh();
        tap(R.id.layoutStats);
        // three new followers today: the new-followers axis reaches above the bar of three
        assertEquals(4f, ((CombinedChart) activity.findViewById(R.id.combinedChart2)).getAxisLeft().getAxisMaximum(), 0f);
        ViewPager2 pager = activity.findViewById(R.id.packsViewPager);
        MyLineChart statistics = activity.findViewById(R.id.combinedChart1);
        // On page 1 the statistics chart is off screen and must stop being redrawn; back on page 0
        // the redrawing must resume.
        pager.setCurrentItem(1, false);
        assertFalse(redrawn(statistics));
        pager.setCurrentItem(0, false);
        assertTrue(redrawn(statistics));

        // four followers leave: the total badges show the net change, the new-followers badge the gains
        for (String pk : new String[]{"1002", "1003", "1004", "1005"}) local.server.state.unfollow(pk, "1001");
        Sessions.refresh();
        // total followers over the statistics, settings over it; back twice makes their views again
        tap(R.id.combinedChart1);
        // Three gained and four lost give a net change of -1 on the total badge.
        assertEquals("-1", text(R.id.tvTotalFollowersGained5));
        MyLineChart total = activity.findViewById(R.id.combinedChart1);
        // Settings is placed over the total-followers screen, whose chart must then not be redrawn
        // while it is hidden.
        activity.onDrawerItemSelected(activity.getString(R.string.settings));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(redrawn(total));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After back, the total-followers view is built again, and its line again has five daily
        // points.
        assertEquals(5, ((MyLineChart) activity.findViewById(R.id.combinedChart1)).getData().getDataSetByIndex(0).getEntryCount());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second back rebuilds the statistics pages. Only the StatisticsFragment child is
        // checked: its line must have five points and its bar set 17 entries.
        for (Fragment page : shown().getChildFragmentManager().getFragments()) {
            if (!(page instanceof StatisticsFragment)) continue;
            assertEquals(5, ((MyLineChart) page.requireView().findViewById(R.id.combinedChart1)).getData().getDataSetByIndex(0).getEntryCount());
            assertEquals(17, ((CombinedChart) page.requireView().findViewById(R.id.combinedChart2)).getData().getBarData().getDataSetByIndex(0).getEntryCount());
        }
        assertEquals("-1", text(R.id.tvTotalFollowersGained2));
        // The new-followers badge still counts only the three gains, while the total badge above
        // shows the net -1.
        assertEquals("3", text(R.id.tvTotalFollowersGained3));
    }

    @Test
    public void chartsWaitTwoDaysAfterTheLogin() {
        // A login at this moment is under two days old, so the stats screen must show the waiting
        // text instead of the charts.
        SharePref.getInstance().setLongPreference(SharePref.LOGIN_DATE_TIME, System.currentTimeMillis());
        tap(R.id.layoutStats);
        assertTrue(text(R.id.text).contains("2 days"));
    }

    @Test
    public void engagementAndInsightListsShowTheUsersTheirRuleSelects() {
        // anna.lake stops following: with her four likes she is a secret admirer
        local.server.state.unfollow("1002", "1001");
        Sessions.refresh();
        // Premium lets the lists open; a free user is sent to the purchase screen instead, as
        // aFreeUserIsSentToThePurchaseScreen checks.
        SharePref.getInstance().setUserPremium(true);
        tap(R.id.layoutStats);
        ((ViewPager2) activity.findViewById(R.id.packsViewPager)).setCurrentItem(2, false);
        tap(R.id.btnMostLikesToMe);
        assertTrue(shown() instanceof EngagementDetailsFragment);
        // anna.lake liked four of the six posts, ben.river three
        assertEquals(asList("anna.lake", "ben.river"), usernames(DataManager.Companion.getInstance().getCurrentSetOfUsers()).subList(0, 2));
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.lvUsers)).getAdapter().getItemCount());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager2) activity.findViewById(R.id.packsViewPager)).setCurrentItem(1, false);
        tap(R.id.btnSecretAdmirers);
        assertTrue(shown() instanceof EngagementDetailsFragment);
        // The secret-admirers rule must select exactly one user: the follower who left after
        // liking posts.
        assertEquals(asList("anna.lake"), usernames(DataManager.Companion.getInstance().getCurrentSetOfUsers()));
    }

    @Test
    public void aFreeUserIsSentToThePurchaseScreen() {
        tap(R.id.layoutStats);
        ((ViewPager2) activity.findViewById(R.id.packsViewPager)).setCurrentItem(2, false);
        tap(R.id.btnBestFriends);
        // the purchase screen, with the engagement tab as its source; the list is not opened
        assertTrue(shown() instanceof PurchaseFragment);
        assertEquals("stats_pg/eng_tab", DataManager.Companion.getInstance().getPurchaseOpenedFrom());
        // Because the list is never opened, no user set is stored in DataManager.
        assertNull(DataManager.Companion.getInstance().getCurrentSetOfUsers());
    }

    @Test
    public void popularMediaSortsThePostsThreeWays() {
        SharePref.getInstance().setUserPremium(true);
        // Adds comments 4901 to 4905 on post 2004 from users 1003 to 1007, which gives that post
        // the most comments.
        for (int i = 1; i <= 5; i++) {
            ServerState.Comment comment = new ServerState.Comment();
            comment.pk = "490" + i;
            comment.user = "100" + (i + 2);
            comment.text = "again";
            local.server.state.post("2004").comments.add(comment);
        }
        Sessions.refresh();
        tap(R.id.layoutStats);
        ((ViewPager2) activity.findViewById(R.id.packsViewPager)).setCurrentItem(1, false);
        String[] orders = new String[3];
        int[] buttons = {R.id.btnPopularMedia, R.id.btnLikedMedia, R.id.btnCommentedMedia};
        for (int i = 0; i < 3; i++) {
            tap(buttons[i]);
            RecyclerView media = activity.findViewById(R.id.mediaRecyclerView);
            StringBuilder order = new StringBuilder();
            for (TrackedInstagramPost post : ((RealmRecyclerViewAdapter<TrackedInstagramPost, ?>) media.getAdapter()).getData()) {
                // Strips the account suffix, so the orders compare as bare post numbers.
                order.append(post.getPostId().replace("_1001", "")).append(' ');
            }
            orders[i] = order.toString().trim();
            // Back returns to the pager, so the next sort button can be tapped.
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // likes + comments: 7, 6, 5, 4, 4, 3; likes: 4, 3, 3, 3, 2, 1; comments: 5, 3, 2, 1, 1, 1
        assertEquals("2003 2004 2001 2002 2006 2005", orders[0]);
        assertEquals("2003 2001 2002 2006 2005 2004", orders[1]);
        assertEquals("2004 2003 2001 2002 2005 2006", orders[2]);
    }

    @Test
    public void aCommentDeletedOnTheServerShowsInDeletedCommentsAndOpensItsPost() {
        SharePref.getInstance().setUserPremium(true);
        // Deleting comment 4001 on the server makes the next refresh record it as deleted in the
        // realm.
        local.server.state.deleteComment("4001");
        Sessions.refresh();

        tap(R.id.layoutDeletedCommentsLikes);
        assertTrue(shown() instanceof DeletedFragment);
        RecyclerView list = activity.findViewById(R.id.lvUsers);
        View row = list.getChildAt(0);
        assertEquals("anna.lake deleted a comment on your photo", ((TextView) row.findViewById(R.id.tvDeleteText)).getText().toString());
        // its age: minutes under an hour, hours under a day
        TrackedInstagramActivity deleted = realm().where(TrackedInstagramActivity.class).isNotNull("deletedAt").findFirst();
        // Five minutes is under an hour, so the row shows "5 m"; 180 minutes is past an hour and
        // under a day, so it shows "3 h".
        for (long minutes : new long[]{5, 180}) {
            realm().executeTransaction(r -> deleted.setDeletedAt(new Date(System.currentTimeMillis() - minutes * 60000), r));
            ((RealmRecyclerViewAdapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 0);
            assertEquals(minutes == 5 ? "5 m" : "3 h", ((TextView) row.findViewById(R.id.tvTime)).getText().toString());
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof PostImageFragment);
        // the caption and the two comments, one of them deleted
        assertEquals("3 comments, 1 deleted", text(R.id.tvDeleteText));
        // Three list rows: the caption and the two comments.
        assertEquals(3, ((ListView) activity.findViewById(R.id.lvComments)).getAdapter().getCount());
    }

    @Test
    public void aRemovedTagShowsInDeletedTaggedPhotosAndOpensTheTagger() {
        SharePref.getInstance().setUserPremium(true);
        local.server.state.untag("2102", "1001");
        Sessions.refresh();

        tap(R.id.layoutDeletedTaggedPhotos);
        assertTrue(shown() instanceof DeletedTaggedPhotoFragment);
        TextView text = ((RecyclerView) activity.findViewById(R.id.lvUsers)).getChildAt(0).findViewById(R.id.tvDeleteText);
        assertEquals("ben.river removed a tag of you", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((Spanned) text.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(text);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evvavik.evvavik.activities.UserDetailActivity", profile.getComponent().getClassName());
        assertEquals("1003", profile.getStringExtra("userId"));
    }

    /**
     * Varargs wrapper over Arrays.asList, used to build the expected username lists for equals
     * checks.
     */
    private static <T> List<T> asList(T... items) {
        return java.util.Arrays.asList(items);
    }
}
