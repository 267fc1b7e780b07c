/*
 * Robolectric tests of OneWayFragment, the screen behind the home tiles that lists one-way
 * relationships, run against the stub server. start logs in, sets the request limit the splash
 * sets and waits until MainActivity's first refresh shows three non-followers. open picks a list
 * by storing a UiType in DataManager before taking the drawer route. selectAndConfirm performs a
 * select-mode action on several rows. The tests cover list contents against server state, a batch
 * unfollow and follow, the gained-follower timestamp, the request-limit dialog, the "requested"
 * label on a lost follower, and the path from a row to the profile and on to that user's stories.
 */
package com.evvavik.evvavik.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.activities.MainActivity;
import com.evvavik.evvavik.activities.StoriesActivity;
import com.evvavik.evvavik.activities.UserDetailActivity;
import com.evvavik.evvavik.activities.UserDetailActivityTest;
import com.evvavik.evvavik.adapter.OneWayAdapter;
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.DataManager;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;
import com.evvavik.evvavik.utils.UiType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.server.ServerState;

/**
 * The platform TabHost is needed because one test opens UserDetailActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UserDetailActivityTest.PlatformTabHost.class, UserDetailActivityTest.PlatformTabSpec.class})
public class OneWayFragmentTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    // All three fields are set in start before every test.
    private String me;
    private ServerState state;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
        // What the splash sets at every start: the follow-request limit and its window.
        SharePref.getInstance().setIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT, Constants.MAX_USER_UNFOLLOWER_COUNT);
        SharePref.getInstance().setLongPreference(SharePref.FOLLOWER_REQUEST_TIME_LIMIT, Constants.MAX_USER_UNFOLLOWER_TIME_MILLISECOND);
        me = SharePref.getPreference(SharePref.USER_ID);
        state = local.server.state;
        // MainActivity's start refreshes the data; the lists are read, and changed, once it has ended
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three is the seeded number of accounts that don't follow back; the batch test relies on
        // it, unfollowing two and waiting for one to remain.
        Sessions.waitFor(() -> ((TextView) main.findViewById(R.id.tvNonFollowers)).getText().toString().equals("3"));
    }

    /** The home tiles' way in: the page type in DataManager, then the route. */
    private OneWayFragment open(UiType pageType) {
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        DataManager.Companion.getInstance().setSelectedPageType(pageType);
        // The route is always the same drawer item, and the UiType stored above decides which list
        // the fragment shows.
        main.onDrawerItemSelected(main.getString(R.string.users_not_following_me_back_nav));
        Sessions.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != before);
        return (OneWayFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static Set<String> usernames(OneWayFragment fragment) {
        // A sorted set, so the tests can take "the first" usernames in a stable order.
        Set<String> names = new TreeSet<>();
        RecyclerView list = fragment.requireView().findViewById(R.id.lvUsers);
        for (TrackedInstagramUser user : ((OneWayAdapter) list.getAdapter()).getData()) names.add(user.getUsername());
        return names;
    }

    /** Select mode, the rows of the given users checked, the action button, then the dialog's confirm. */
    private static void selectAndConfirm(OneWayFragment fragment, List<String> usernames) {
        View view = fragment.requireView();
        view.findViewById(R.id.actionBarItemSelect).performClick();
        RecyclerView list = view.findViewById(R.id.lvUsers);
        List<TrackedInstagramUser> rows = ((OneWayAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++)
            if (usernames.contains(rows.get(i).getUsername())) {
                // The idle runs before every click, so each row is laid out and its view holder is
                // found.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        // The button ignores taps within 700 ms of the last one (elapsedRealtime starts near 0 here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.findViewById(R.id.btnFollowUnFollow).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static TrackedInstagramUser stored(String username) {
        // Returns null when no stored user has that name.
        return MyApplication.getRealm().where(TrackedInstagramUser.class).equalTo("username", username).findFirst();
    }

    @Test
    public void listsShowWhoDoesNotFollowBackAndWhomIDoNotFollowBack() {
        Set<String> notFollowingMeBack = new TreeSet<>(), iDoNotFollowBack = new TreeSet<>();
        for (ServerState.Account a : state.followings(me)) if (!state.follows(a.pk, me)) notFollowingMeBack.add(a.username);
        for (ServerState.Account a : state.followers(me))
            if (!state.follows(me, a.pk) && !state.blocks(a.pk, me)) iDoNotFollowBack.add(a.username);

        assertEquals(notFollowingMeBack, usernames(open(UiType.NonFollowers)));
        assertEquals(iDoNotFollowBack, usernames(open(UiType.NonFollowing)));
    }

    @Test
    public void batchUnfollowOfTwoAndFollowOfOneReachTheServerAndTheStoredUsers() {
        OneWayFragment notFollowingMeBack = open(UiType.NonFollowers);
        // subList needs at least two names, and it takes the first two alphabetically.
        List<String> unfollowed = new ArrayList<>(usernames(notFollowingMeBack)).subList(0, 2);
        selectAndConfirm(notFollowingMeBack, unfollowed);
        // Three minus the two unfollowed leaves one row once the list has updated.
        Sessions.waitFor(() -> usernames(notFollowingMeBack).size() == 1);
        for (String username : unfollowed) {
            assertFalse(username, state.follows(me, state.accountByUsername(username).pk));
            assertFalse(username, stored(username).getiFollow());
            // The unfollow also stamps unfollowedByMeAt on the stored user.
            assertNotNull(username, MyApplication.getRealm().where(TrackedInstagramUser.class)
                    .equalTo("username", username).isNotNull("unfollowedByMeAt").findFirst());
        }

        OneWayFragment iDoNotFollowBack = open(UiType.NonFollowing);
        // The alphabetically first user who follows me without being followed back.
        String followed = usernames(iDoNotFollowBack).iterator().next();
        selectAndConfirm(iDoNotFollowBack, List.of(followed));
        Sessions.waitFor(() -> !usernames(iDoNotFollowBack).contains(followed));
        assertTrue(state.follows(me, state.accountByUsername(followed).pk));
        assertTrue(stored(followed).getiFollow());
        // The follow stamps followedByMeAt, just as the unfollow stamps unfollowedByMeAt.
        assertNotNull(stored(followed).getFollowedByMeAt());
    }

    @Test
    public void theGainedListSaysHowLongAgoTheLatestFollowerCame() {
        state.follow(state.accountByUsername("eva.moon").pk, me); // the next refresh stamps the gain
        Sessions.refresh();
        TextView stamp = open(UiType.FollowersGained).requireView().findViewById(R.id.user_timestamp_textview);
        // Just after the refresh the gain is zero minutes old, so the text reads " 0 " followed by
        // the minute abbreviation.
        assertEquals(" 0 " + main.getString(R.string.minute_abbrev), stamp.getText().toString());

        // three weeks on
        MyApplication.getRealm().executeTransaction(realm -> stored("eva.moon")
                .setFollowedMeAt(new Date(System.currentTimeMillis() - Duration.ofDays(21).toMillis()), realm));
        stamp = open(UiType.FollowersGained).requireView().findViewById(R.id.user_timestamp_textview);
        assertEquals(" 21 " + main.getString(R.string.day_abbrev), stamp.getText().toString());
    }

    @Test
    public void theSixteenthRequestWithinTheWindowShowsTheLimitDialogInstead() {
        // Fifteen requests, counted as the screens' follow and unfollow calls count them.
        for (int i = 0; i < Constants.MAX_USER_UNFOLLOWER_COUNT; i++) new PrivateApiTrackingService().unFollowUserWithPrivateApi("1010");

        OneWayFragment fragment = open(UiType.NonFollowers);
        // Entering select mode is what checks the limit: the limit dialog appears and the bottom
        // bar stays hidden.
        fragment.requireView().findViewById(R.id.actionBarItemSelect).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkey));
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.bottomLayout).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkey).performClick(); // closes it
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLostFollowerIAskedToFollowShowsRequestedOnly() {
        // finn.woods, whom I don't follow, stopped following me; my request to follow him waits
        TrackedInstagramUser finn = stored("finn.woods");
        // Not following me, a pending outgoing request and an unfollowedMeAt stamp together put
        // the user on the lost-followers list.
        MyApplication.getRealm().executeTransaction(r -> {
            finn.setFollowsMe(false, r);
            finn.setOutgoingRequest(true, r);
            finn.setUnfollowedMeAt(new Date(), r);
        });
        OneWayFragment lost = open(UiType.FollowersLost);
        assertEquals(Set.of("finn.woods"), usernames(lost));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the row out
        // Child 0 is the only row, as the set assertion above proves.
        View row = ((RecyclerView) lost.requireView().findViewById(R.id.lvUsers)).getChildAt(0);
        TextView youFollow = row.findViewById(R.id.btnYouFollow);
        assertEquals(main.getString(R.string.requested), youFollow.getText().toString());
        assertEquals(View.VISIBLE, youFollow.getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnFollowsYou).getVisibility());
    }

    @Test
    public void aRowOpensTheProfileWhosePictureOpensTheUsersStories() {
        // The wait ensures eva.moon has a story stored, so the profile picture has stories to
        // open.
        Sessions.waitFor(() -> SharePref.getInstance().getUserStoryList().stream()
                .anyMatch(story -> story.getOwner().getUsername().equals("eva.moon")));
        OneWayFragment list = open(UiType.NonFollowers);
        RecyclerView rows = list.requireView().findViewById(R.id.lvUsers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays the rows out, past the tap guard
        List<TrackedInstagramUser> users = ((OneWayAdapter) rows.getAdapter()).getData();
        for (int i = 0; i < users.size(); i++)
            if (users.get(i).getUsername().equals("eva.moon")) rows.findViewHolderForAdapterPosition(i).itemView.performClick();

        // Robolectric records the started intent without launching it, so the profile is built by
        // hand from that intent.
        Intent profile = shadowOf(main).getNextStartedActivity();
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, profile).setup().get();
        // Two seconds let the profile's loads finish before the picture is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        detail.findViewById(R.id.ivProfilePic).performClick();
        Intent stories = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoriesActivity.class.getName(), stories.getComponent().getClassName());
        // The stories screen receives the user's pk, not the username, in the "selectedUserId"
        // extra.
        assertEquals(state.accountByUsername("eva.moon").pk, stories.getStringExtra("selectedUserId"));
    }
}
