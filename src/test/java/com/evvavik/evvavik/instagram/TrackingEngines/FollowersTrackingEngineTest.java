/*
 * Each test logs the demo account in, runs one or two refreshes against the local server, and
 * checks the counts and rows the refresh stored. Counts are read through RealmResultsManager, and
 * single rows are read from the Realm directly. The second-refresh test edits the server state
 * between refreshes. It then expects exactly those edits as gains, losses, blocks and deletedAt
 * stamps.
 */
package com.evvavik.evvavik.instagram.TrackingEngines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.Sessions;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.utils.MyApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import stubs.server.ServerState;

/** The counts every screen reads, as the refresh leaves them for the demo account (1001) of the server's data. */
@RunWith(RobolectricTestRunner.class)
public class FollowersTrackingEngineTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    private final RealmResultsManager results = new RealmResultsManager();

    @Before
    public void logIn() throws Exception {
        Sessions.logIn("demo.tracker", "demo-pass");
    }

    private static List<String> ids(List<TrackedInstagramUser> users) {
        List<String> ids = new ArrayList<>();
        for (TrackedInstagramUser user : users) ids.add(user.getUserId());
        return ids;
    }

    @Test
    public void firstRefreshTakesTheListsInWithNoGainsOrLosses() {
        Sessions.refresh();
        // Waits until the eight story viewers are stored, six of one story plus two of the other,
        // and takes that as the point where the refresh has finished writing.
        Sessions.waitFor(() -> results.getRecentStoryViewers().size() == 8);

        assertEquals(6, results.getFollowers().size());
        assertEquals(6, results.getFollowings().size());
        assertEquals(3, results.getNonfollowings().size());
        assertEquals(3, results.getNonfollowers().size());
        // A first refresh has nothing earlier to compare with, so it reports no gains and no
        // losses.
        assertEquals(0, results.getSelectedNewfollowers().size());
        assertEquals(0, results.getSelectedUnfollowers().size());
        assertEquals(Collections.singletonList("1011"), ids(results.getBlocked()));
        assertEquals(6, results.getStalkerList().size());
        assertEquals(2, results.getMyStoriesNewest().size());
        assertEquals(6, results.getTotalPostsCount());
        // The counters are stored on the user's row. User 1002's likes and comments on the demo
        // account's media come out as 4 and 3.
        TrackedInstagramUser anna = MyApplication.getRealm().where(TrackedInstagramUser.class).equalTo("userId", "1002").findFirst();
        assertEquals(4, anna.getLikesToMe());
        assertEquals(3, anna.getCommentsToMe());
    }

    @Test
    public void aRefreshWithOwnStoriesLeavesOneRowPerUser() {
        Sessions.refresh();
        Sessions.waitFor(() -> results.getRecentStoryViewers().size() == 8);
        // A user id appears twice here only if a user got a second row. Equal list and set sizes
        // mean each user has exactly one row, even with story viewers written in the same refresh.
        List<String> ids = ids(MyApplication.getRealm().where(TrackedInstagramUser.class).findAll());
        assertEquals(new HashSet<>(ids).size(), ids.size());
    }

    @Test
    public void secondRefreshShowsExactlyTheChangesOfTheServer() {
        Sessions.refresh();
        ServerState state = local.server.state;
        // Six server edits between the refreshes: one unfollow, one new follow, one block, a
        // deleted comment, a removed like and a removed tag.
        state.unfollow("1005", "1001");
        state.follow("1006", "1001");
        state.block("1003", "1001");
        state.deleteComment("4004");
        state.unlike("2001", "1002");
        state.untag("2102", "1001");
        Sessions.refresh();

        assertEquals(Collections.singletonList("1006"), ids(results.getSelectedNewfollowers()));
        assertEquals(Collections.singletonList("1005"), ids(results.getSelectedUnfollowers()));
        // Compared as sets because only membership matters: the block from before (1011) stays,
        // and 1003 joins it.
        assertEquals(new HashSet<>(Arrays.asList("1003", "1011")), new HashSet<>(ids(results.getBlocked())));
        assertEquals(5, results.getFollowers().size());
        // Removed comments, likes and tags keep their rows and get a deletedAt stamp instead of
        // being deleted.
        assertNotNull(find("comment_4004").getDeletedAt());
        assertNotNull(find("like_1002_2001_1001").getDeletedAt());
        // Another user's like on the same post keeps no stamp, so only the removed like is marked.
        assertNull(find("like_1005_2001_1001").getDeletedAt());
        assertNotNull(MyApplication.getRealm().where(TrackedInstagramPostForTaggedPhoto.class)
                .equalTo("postId", "2102_1003").findFirst().getDeletedAt());
        // the own stories were there at the initial fetch: none is new
        List<TrackedInstagramStory> stories = MyApplication.getRealm().where(TrackedInstagramStory.class).findAll();
        assertEquals(2, stories.size());
        // isNew stays null for stories that were present at the first fetch.
        for (TrackedInstagramStory story : stories) assertNull(story.isNew);
    }

    /**
     * Looks up an activity row by its pk; a missing row gives null, and the caller then fails on
     * getDeletedAt.
     */
    private static TrackedInstagramActivity find(String pk) {
        return MyApplication.getRealm().where(TrackedInstagramActivity.class).equalTo("pk", pk).findFirst();
    }
}
