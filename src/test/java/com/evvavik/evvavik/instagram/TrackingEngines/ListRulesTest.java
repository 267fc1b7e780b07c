/*
 * Fills a Realm for user "1" with six users whose counters, follow flags, recency constants and
 * unfollow dates are set directly from JSON. The tests then check who each engagement and insight
 * list of RealmResultsManager includes, and in what order. The set-up runs before every test and
 * first deletes everything, so each test sees the same six rows.
 */
package com.evvavik.evvavik.instagram.TrackingEngines;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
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

/** The rules of the engagement and insight lists, over users with known counters. */
@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {
    private final RealmResultsManager manager = new RealmResultsManager();

    /** A user from the fields the tracking engine keeps (JSON names as the model reads them). */
    private static void user(Realm realm, String json, Date unfollowedByMeAt) {
        // Gson fills the fields named in the JSON and leaves the rest at their defaults. The
        // unfollow date goes through the setter that takes the Realm before the row is inserted.
        TrackedInstagramUser user = new Gson().fromJson(json, TrackedInstagramUser.class);
        user.setUnfollowedByMeAt(unfollowedByMeAt, realm);
        realm.insert(user);
    }

    private static List<String> names(List<TrackedInstagramUser> users) {
        List<String> names = new ArrayList<>();
        for (TrackedInstagramUser user : users) names.add(user.getUsername());
        return names;
    }

    @Before
    public void users() {
        // The current user id "1" is the pk of "me", which is how the to-me lists can leave that
        // row out.
        SharePref.getInstance().setPreference(SharePref.USER_ID, "1");
        MyApplication.setCurrentUserRealm("1");
        Realm realm = MyApplication.getRealm();
        realm.executeTransaction(r -> {
            r.deleteAll();
            user(r, "{pk:'1',username:'me',likesToMe:9,commentsToMe:9,commentsAndLikesToMe:18}", null);
            user(r, "{pk:'2',username:'fan',followsMe:true,iFollow:true,likesToMe:6,commentsToMe:6,commentsAndLikesToMe:12,recencyConstant:1}", null);
            user(r, "{pk:'3',username:'admirer',likesToMe:4,commentsAndLikesToMe:4,likesFromMe:2,likedByMeRecencyConstant:2}", null);
            user(r, "{pk:'4',username:'quiet',followsMe:true,iFollow:true,likesToMe:1,commentsToMe:2,commentsAndLikesToMe:3,recencyConstant:3,likesFromMe:1,likedByMeRecencyConstant:1}", null);
            user(r, "{pk:'5',username:'idle',followsMe:true,recencyConstant:2}", new Date(1000));
            user(r, "{pk:'6',username:'gone',likesToMe:3,commentsToMe:2,commentsAndLikesToMe:5}", new Date(4000));
        });
    }

    @Test
    public void engagementToMeListsRankByTheCountersAndLeaveMeOut() {
        // Likes to me run fan 6, admirer 4, gone 3, quiet 1. idle, with none, is absent, and so is
        // me with 9.
        assertEquals(asList("fan", "admirer", "gone", "quiet"), names(manager.getEngagementListMostLikesToMe()));
        // Only quiet (1) and fan (6) appear, lowest first. idle follows me too but has no likes.
        assertEquals(asList("quiet", "fan"), names(manager.getEngagementListLeastLikesToMe()));
        assertEquals(asList("fan", "quiet"), names(manager.getEngagementListMostCommentsToMe()));
        assertEquals(asList("quiet", "fan"), names(manager.getEngagementListLeastCommentsToMe()));
        // idle is the one follower with neither likes nor comments to me.
        assertEquals(asList("idle"), names(manager.getEngagementListNoCommentsOrLikesToMe()));
        assertEquals(asList("fan"), names(manager.getEngagementMyBestFriends()));
    }

    @Test
    public void engagementFromMeListsFollowMyLikes() {
        // quiet, with likedByMeRecencyConstant 1, comes before admirer with 2, although admirer
        // has more likes from me.
        assertEquals(asList("quiet", "admirer"), names(manager.getEngagementListMyRecentFavouriteUsers()));
        // quiet is liked by me but followed, so only admirer remains.
        assertEquals(asList("admirer"), names(manager.getEngagementUsersILikeButDontFollow()));
    }

    @Test
    public void insightListsSelectFollowersAdmirersAndTheUnfollowed() {
        assertEquals(asList("admirer"), names(manager.getInsightsMySecretAdmirers()));
        // Latest followers run by recencyConstant from high to low: quiet 3, idle 2, fan 1. The
        // earliest list is the reverse.
        assertEquals(asList("quiet", "idle", "fan"), names(manager.getInsightsMyLatestFollowers()));
        assertEquals(asList("fan", "idle", "quiet"), names(manager.getInsightsMyEarliestFollowers()));
        // gone was unfollowed at 4000 and idle at 1000, so the newest unfollow comes first.
        assertEquals(asList("gone", "idle"), names(manager.getInsightsUsersUnfollowedByMe()));
    }
}
