/*
 * Writes rows through the models' own create-or-update methods, plus direct inserts for stories
 * and views, into an emptied Realm for user "me". It then checks RealmResultsManager's lists,
 * counts and live results. The helpers build API objects from single-quoted JSON: ig gives
 * username "user"+id and full name "User "+id in upper case. post gives one image candidate, a
 * caption by me and one preview comment. The last test shows when change listeners fire relative
 * to commits.
 */
package com.evvavik.evvavik.instagram.TrackingEngines;

import com.evvavik.evvavik.instagram.ApiModel.InstagramPost;
import com.evvavik.evvavik.instagram.ApiModel.InstagramUser;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPost;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramVideo;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** The home tiles and lists read through RealmResultsManager, from data stored by the models' own writers. */
@RunWith(RobolectricTestRunner.class)
public class RealmResultsManagerTest {
    private static final Gson GSON = new Gson();
    private final RealmResultsManager manager = new RealmResultsManager();
    private Realm realm;

    @Before
    public void setUp() {
        SharePref.getInstance().setPreference(SharePref.USER_ID, "me");
        MyApplication.setCurrentUserRealm("me");
        realm = MyApplication.getRealm();
        // Every test starts from an empty Realm for the same user.
        realm.executeTransaction(Realm::deleteAll);
    }

    private static InstagramUser ig(String id) {
        return GSON.fromJson("{'pk':'" + id + "','username':'user" + id + "','full_name':'User " + id.toUpperCase() + "'}", InstagramUser.class);
    }

    /**
     * Passes false for the flag createOrUpdateWithUser takes, and returns the stored row so tests
     * can set its flags.
     */
    private static TrackedInstagramUser user(Realm r, String id) {
        return new TrackedInstagramUser().createOrUpdateWithUser(ig(id), false, r);
    }

    private static InstagramPost post(String id, int mediaType, int likes, String commentBy) {
        return GSON.fromJson("{'id':'" + id + "','media_type':" + mediaType + ",'like_count':" + likes + ",'comment_count':1,"
                + "'user':{'pk':'me','username':'me'},'image_versions2':{'candidates':[{'url':'http://i/" + id + ".jpg','width':9,'height':9}]},"
                + "'caption':{'pk':'cap" + id + "','text':'hi','user':{'pk':'me'}},"
                + "'preview_comments':[{'pk':'c" + id + "','text':'nice','user':{'pk':'" + commentBy + "'}}]}", InstagramPost.class);
    }

    private static void view(Realm r, String storyId, TrackedInstagramUser viewer, long at) {
        TrackedInstagramStoryView view = new TrackedInstagramStoryView();
        // The key comes from the model's own method, so a view stored here matches one the app
        // stores.
        view.primaryKey = view.primaryKeyForStoryId(storyId, viewer.getUserId());
        view.fromUser = viewer;
        view.fromUserId = viewer.getUserId();
        view.fromUsername = viewer.getUsername();
        view.fromUserfullname = viewer.getFullname();
        view.toStoryId = storyId;
        view.createdAt = new Date(at);
        r.insert(view);
    }

    /**
     * Maps rows of any listed type to their id. Anything else is taken to be a story and yields
     * its viewerCount, which the story-sort test compares.
     */
    private static List<String> ids(List<?> rows) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows) {
            if (row instanceof TrackedInstagramUser) ids.add(((TrackedInstagramUser) row).getUserId());
            else if (row instanceof TrackedInstagramStoryView) ids.add(((TrackedInstagramStoryView) row).fromUserId);
            else if (row instanceof TrackedInstagramPost) ids.add(((TrackedInstagramPost) row).getPostId());
            else ids.add(String.valueOf(((TrackedInstagramStory) row).viewerCount));
        }
        return ids;
    }

    @Test
    public void followerTilesAndLists() {
        Date t0 = new Date(1_000_000L), t1 = new Date(2_000_000L), t2 = new Date(3_000_000L);
        realm.executeTransaction(r -> {
            TrackedInstagramUser a = user(r, "a");
            a.setFollowsMe(true, r);
            a.setFollowedMeAt(t1, r);
            a.setiFollow(true, r);
            TrackedInstagramUser b = user(r, "b");
            b.setFollowsMe(true, r);
            b.setFollowedMeAt(t2, r);
            TrackedInstagramUser c = user(r, "c");
            c.setFollowedMeAt(t0, r);
            c.setUnfollowedMeAt(t2, r);
            c.setiFollow(true, r);
            TrackedInstagramUser d = user(r, "d");
            d.setUnfollowedMeAt(t1, r);
            d.setBlockedMeAt(t1, r);
            // the same user written again only updates its row
            user(r, "a");
        });
        // b followed at t2 and a at t1, so the newest follow comes first.
        assertEquals(asList("b", "a"), ids(manager.getNewfollowers()));
        assertEquals(asList("c"), ids(manager.getUnfollowers()));
        assertEquals(asList("c", "d"), ids(manager.getInsightsAllLostFollowers()));
        // d is blocked, and the blocked list has d alone.
        assertEquals(asList("d"), ids(manager.getBlocked()));
        assertEquals(asList("c"), ids(manager.getNonfollowers()));
        assertEquals(asList("a"), ids(manager.getMutualFriends()));
        assertEquals(asList("a", "b"), ids(manager.getFollowers()));

        // "new" since the last fetch: the counts take stamps >= it, the news lists only later ones
        SharePref.getInstance().setLongPreference(SharePref.LAST_FETCHED_TIME, t1.getTime());
        // With the last fetch at t1, the count takes a (t1) and b (t2), while the news list below
        // keeps only b, stamped after t1.
        assertEquals(2, manager.getNewGainedFollowersCount());
        assertEquals(asList("b"), ids(manager.getNewfollowers2(null)));
        assertEquals(1, manager.getNewLostFollowersCount());
        assertEquals(1, manager.getNewBlockedCount());
        // d was blocked exactly at t1, so the count takes it but the news list does not.
        assertEquals(0, manager.getBlockedNews(null).size());
    }

    @Test
    public void engagementListsAndMediaFromLikesAndComments() {
        realm.executeTransaction(r -> {
            // p1 is media type 1 with 40 likes and a comment by x; p2 is type 2 with 10 likes and
            // a comment by me.
            TrackedInstagramPost p1 = new TrackedInstagramPost().createOrUpdateWithPost(post("p1", 1, 40, "x"), r);
            new TrackedInstagramPost().createOrUpdateWithPost(post("p2", 2, 10, "me"), r);
            new TrackedInstagramActivity().createOrUpdateInstagramLikeFromUser(ig("x"), p1, r);
            new TrackedInstagramActivity().createOrUpdateInstagramLikeFromUser(ig("x"), p1, r);
            new TrackedInstagramActivity().createOrUpdateInstagramLikeFromUser(ig("y"), p1, r);
            // a later refresh of p1 updates the stored post
            new TrackedInstagramPost().createOrUpdateWithPost(post("p1", 1, 41, "x"), r);
        });
        // x: 1 like (the repeated like counts once) + 1 comment; y: 1 like; my own caption counts for no one
        assertEquals(asList("x", "y"), ids(manager.getEngagementListMostCommentsAndLikesToMe()));
        TrackedInstagramUser x = manager.getEngagementListMostCommentsAndLikesToMe().get(0);
        assertEquals(asList(1, 1, 2), asList(x.getLikesToMe(), x.getCommentsToMe(), x.getCommentsAndLikesToMe()));

        // p1 (41 likes after its refresh) ranks before p2 (10).
        assertEquals(asList("p1", "p2"), ids(manager.getInsightsMostLikedMedia()));
        assertEquals(2, manager.getTotalPostsCount());
        // 41 + 10 = 51: the refresh of p1 replaced its like count rather than adding to it.
        assertEquals(51, manager.getTotalLikesCount());
        // Only p2 has media_type 2.
        assertEquals(1, manager.getTotalVideosCount());
        // Each post reports comment_count 1, so 2 comments over 2 posts gives 1.0.
        assertEquals(1.0f, manager.getCommentsPerPostCount(), 0f);
        TrackedInstagramPost p1 = manager.getInsightsMostLikedMedia().get(0);
        assertEquals("http://i/p1.jpg", p1.getImage().getUrl());
        assertEquals("http://i/p2.jpg", manager.getInsightsMostLikedMedia().get(1).getImage().getUrl());
        assertTrue(p1.getCaption().isCaption());
        // The preview comment's author resolves to a user row named "userx".
        assertEquals("userx", p1.getPreviewComments().get(0).getFromUser().getUsername());

        // a deleted comment shows in the deleted list; a tagged photo refreshed twice keeps one row
        realm.executeTransaction(r -> {
            // The preview comment on p1 has pk "cp1" and is stored as "comment_cp1".
            r.where(TrackedInstagramActivity.class).equalTo("pk", "comment_cp1").findFirst().setDeletedAt(new Date(), r);
            TrackedInstagramPostForTaggedPhoto tagged = new TrackedInstagramPostForTaggedPhoto().createOrUpdateWithPost(null, post("t1", 1, 1, "x"), r);
            // The second write passes the stored row to update, the way a later refresh of the
            // tagged photo does.
            tagged.createOrUpdateWithPost(r.where(TrackedInstagramPostForTaggedPhoto.class).equalTo("postId", "t1").findFirst(), post("t1", 1, 2, "x"), r);
        });
        assertEquals("userx", manager.getDeletedCommentsAndLikes().get(0).getFromUser().getUsername());
        assertEquals(1, realm.where(TrackedInstagramPostForTaggedPhoto.class).equalTo("postId", "t1").findAll().size());
    }

    @Test
    public void modelsKeepWhatTheApiGives() {
        InstagramPost video = GSON.fromJson("{'id':'v1','media_type':2,'user':{'pk':'me'},'image_versions2':{'candidates':[]},"
                + "'video_versions':[{'url':'http://i/v1.mp4','width':9,'height':9}]}", InstagramPost.class);
        realm.executeTransaction(r -> {
            new TrackedInstagramUser().createOrUpdateWithUser(GSON.fromJson(
                    "{'pk':'a','profile_pic_url':'http://i/s150x150/a.jpg'}", InstagramUser.class), false, r);
            // an image with no candidates and no carousel, and its video, written by two refreshes
            new TrackedInstagramPost().createOrUpdateWithPost(video, r);
            new TrackedInstagramPost().createOrUpdateWithPost(video, r);
        });
        // The stored high-resolution URL drops the "s150x150" segment of the profile picture URL.
        assertEquals("http://i/a.jpg", realm.where(TrackedInstagramUser.class).equalTo("userId", "a").findFirst().getHighResolutionProfilePicUrl());
        assertEquals(asList("v1"), ids(realm.where(TrackedInstagramPost.class).findAll()));
        // Writing the same post twice leaves one post row and one video row.
        assertEquals(1, realm.where(TrackedInstagramVideo.class).equalTo("url", "http://i/v1.mp4").findAll().size());
    }

    @Test
    public void storyViewerLists() {
        realm.executeTransaction(r -> {
            TrackedInstagramUser friend = user(r, "f");
            friend.setFollowsMe(true, r);
            friend.setiFollow(true, r);
            TrackedInstagramUser stranger = user(r, "s");
            user(r, "n");
            TrackedInstagramStory story = new TrackedInstagramStory();
            story.storyId = "st1";
            r.insert(story);
            view(r, "st1", friend, 1000);
            view(r, "st1", stranger, 2000);
        });
        RealmResults<TrackedInstagramStoryView> notFollowing = manager.getNotFollowingViewersResults("st1");
        // s viewed at 2000 and f at 1000, so the newest view comes first.
        assertEquals(asList("s", "f"), ids(manager.getRecentViewersResults("st1")));
        // f follows me and is left out; s follows me in neither direction.
        assertEquals(asList("s"), ids(notFollowing));
        assertEquals(asList("s"), ids(manager.getIdontFollowViewersResults("st1")));
        // The filter "USER F" finds f by the full name "User F", although the case differs.
        assertEquals(asList("f"), ids(manager.getRecentViewersFilteredResults("st1", "USER F")));
        // n is stored but has no view of st1; f and s both viewed it.
        assertEquals(asList("n"), ids(manager.getUsersWhoDontWatch("st1")));
        assertEquals(0, manager.getRecentViewersResults("other").size());

        // the view links the stored user: when the friend stops following, the live list shows it
        realm.executeTransaction(r -> r.where(TrackedInstagramUser.class).equalTo("userId", "f").findFirst().setFollowsMe(false, r));
        assertEquals(asList("s", "f"), ids(notFollowing));
    }

    @Test
    public void storiesSortAndDuplicateRows() {
        realm.executeTransaction(r -> {
            // Each pair is {viewerCount, id}, and the id also serves as createdAt in ms. st1 and
            // st2 tie at 5 viewers.
            for (int[] s : new int[][]{{5, 2}, {5, 1}, {9, 3}}) {
                TrackedInstagramStory story = new TrackedInstagramStory();
                story.storyId = "st" + s[1];
                story.viewerCount = s[0];
                story.createdAt = new Date(s[1]);
                r.insert(story);
            }
            TrackedInstagramUser a = user(r, "a");
            a.setFollowsMe(true, r);
            // a story's viewers are inserted as new rows, so a user can be stored twice
            r.insert(r.copyFromRealm(a));
        });
        // In the tie the story with the earlier createdAt (st1) comes first. The least-popular
        // assert below shows st2 second there too.
        assertEquals(asList("9", "5", "5"), ids(manager.getMyStoriesMostPopular()));
        assertEquals(new Date(1), manager.getMyStoriesMostPopular().get(1).createdAt);
        assertEquals(new Date(2), manager.getMyStoriesLeastPopular().get(1).createdAt);
        assertEquals(3, manager.getMyStoriesNewestCount().size());
        // Both rows have followsMe set, yet getFollowers lists the user once.
        assertEquals(asList("a"), ids(manager.getFollowers()));
        assertEquals(2, realm.where(TrackedInstagramUser.class).equalTo("followsMe", true).findAll().size());
    }

    @Test
    public void listenersRunAfterCommit() {
        // Live results that stay in use for the whole test.
        RealmResults<TrackedInstagramUser> gained = manager.getSelectedNewfollowers();
        int[] shown = {-1};
        gained.addChangeListener(results -> shown[0] = results.size());
        realm.executeTransaction(r -> {
            TrackedInstagramUser n = user(r, "n");
            n.setFollowsMe(true, r);
            n.setFollowedMeAt(new Date(), r);
            // Inside the transaction the listener has not run yet.
            assertEquals(-1, shown[0]);
        });
        assertEquals(1, shown[0]);

        // a user's screen listens to its row; the follow handler writes it in a transaction it commits
        TrackedInstagramUser n = realm.where(TrackedInstagramUser.class).equalTo("userId", "n").findFirst();
        boolean[] redrawn = {false};
        n.addChangeListener(u -> redrawn[0] = ((TrackedInstagramUser) u).getiFollow());
        // Begins only if no transaction is open, so the begin cannot be attempted twice.
        if (!realm.isInTransaction()) realm.beginTransaction();
        n.setiFollow(true, realm);
        assertFalse(redrawn[0]);
        realm.commitTransaction();
        assertTrue(redrawn[0]);

        // clearing the history: the success callback comes after the call, on the caller's looper
        gained.removeAllChangeListeners();
        boolean[] cleared = {false};
        realm.executeTransactionAsync(Realm::deleteAll, () -> cleared[0] = true, error -> fail(error.toString()));
        // The success callback is posted to the main looper, so it has not run when
        // executeTransactionAsync returns; idling runs it.
        assertFalse(cleared[0]);
        shadowOf(getMainLooper()).idle();
        assertTrue(cleared[0]);
        // The live results are empty after the delete, while shown still holds 1.
        assertEquals(0, gained.size());
        assertEquals(1, shown[0]);
    }
}
