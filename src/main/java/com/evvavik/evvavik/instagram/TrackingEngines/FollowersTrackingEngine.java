package com.evvavik.evvavik.instagram.TrackingEngines;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvavik.evvavik.fragments.HomeFragment;
import com.evvavik.evvavik.instagram.ApiModel.BlockersModel;
import com.evvavik.evvavik.instagram.ApiModel.BlockersUserModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramComment;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPost;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPostCommentResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPostResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramUser;
import com.evvavik.evvavik.instagram.api.MobileArtService;
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService;
import com.evvavik.evvavik.instagram.trackingmodel.StalkersInstagramUser;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPost;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramPostForTaggedPhoto;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.models.FollowersListResponseModel;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import io.reactivex.Flowable;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The refresh every count of the app comes from. It reads the lists of the logged-in account
 * (followers, followings, its posts with their likes and comments, the photos it is tagged in, the
 * posts it liked, the accounts that block it), compares them with what the Realm holds and writes
 * the differences with their time, then runs the story tracking for the account's own stories.
 * Progress goes to HomeFragment; the listener hears OnCompleted at the end, on the engine's thread.
 *
 * The first refresh of an account ("completed_initial_fetch_"+pk unset, as after a clear history)
 * only takes the lists in: nobody counts as gained or lost then.
 *
 * Profile visitors (StalkersInstagramUser): the accounts of RealmResultsManager.getFollowingsForStalkers
 * (those the user follows, latest follow-back first), the first 20 of them, the most the readers show.
 */
public class FollowersTrackingEngine {

    private static final int MAX_VISITORS = 20;

    private final Context context;
    private PrivateApiTrackingService service;
    private String userId;

    public FollowersTrackingEngine(Context context) {
        this.context = context;
    }

    public void initValues(PrivateApiTrackingService service) {
        this.service = service;
        this.userId = SharePref.getPreference(SharePref.USER_ID);
    }

    public void refreshDataFromNetwork(final CompletionListener listener) {
        new Thread(() -> {
            setHomeData(true);
            try {
                refresh();
            } catch (RuntimeException e) {
                // Nothing is written from a refresh that could not read every list.
                MyApplication.PrintLogInfo(Constants.TAG, "FollowersTrackingEngine: " + e);
            }
            setProgress(100);
            setHomeData(false);
            listener.OnCompleted();
        }, "FollowersTrackingEngine").start();
    }

    private interface Page<T> {
        Flowable<T> get(String maxId);
    }

    private interface Items<T, I> {
        List<I> items(T page);
    }

    private interface NextMaxId<T> {
        String next(T page);
    }

    /** Every page of a list, following next_max_id. */
    private static <T, I> List<I> all(Page<T> page, Items<T, I> items, NextMaxId<T> next) {
        List<I> list = new ArrayList<>();
        String maxId = null;
        do {
            T answer = page.get(maxId).blockingFirst();
            if (items.items(answer) != null) list.addAll(items.items(answer));
            maxId = next.next(answer);
        } while (maxId != null && !maxId.isEmpty());
        return list;
    }

    private List<InstagramPost> allPosts(Page<InstagramPostResponseModel> page) {
        return all(page, p -> p.items, p -> p.next_max_id);
    }

    private void refresh() {
        List<InstagramUser> followers = all(maxId -> service.getQueryFollowersForUserId(userId, maxId), (FollowersListResponseModel p) -> p.users, p -> p.nextMaxId);
        setProgress(15);
        List<InstagramUser> followings = all(maxId -> service.getQueryFollowingsForUserId(userId, maxId), (FollowersListResponseModel p) -> p.users, p -> p.nextMaxId);
        setProgress(30);
        List<InstagramPost> posts = allPosts(maxId -> service.getQueryUserPostsWithUserId(userId, maxId));
        Map<String, List<InstagramUser>> likers = new HashMap<>();
        Map<String, List<InstagramComment>> comments = new HashMap<>();
        for (InstagramPost post : posts) {
            List<InstagramUser> users = service.getQueryLikesForMediaId(post.getPostId()).blockingFirst().users;
            likers.put(post.getPostId(), users != null ? users : new ArrayList<>());
            comments.put(post.getPostId(), all(maxId -> service.getQueryCommentsForMediaId(post.getPostId(), maxId), (InstagramPostCommentResponseModel p) -> p.comments, p -> p.next_max_id));
        }
        setProgress(60);
        List<InstagramPost> tagged = allPosts(maxId -> service.getTaggedPhotos(userId, maxId));
        setProgress(70);
        List<InstagramPost> liked = allPosts(maxId -> service.getQueryLikedPostsFeedWithMaxId(maxId));
        setProgress(80);
        BlockersModel blockersModel = new MobileArtService().getBlockers(userId).blockingFirst();
        List<BlockersUserModel> blockers = blockersModel.users != null ? blockersModel.users : new ArrayList<>();
        setProgress(85);

        Realm realm = MyApplication.getRealm();
        realm.executeTransaction(r -> write(r, followers, followings, posts, likers, comments, tagged, liked, blockers));
        SharePref.getInstance().setBlockedUsers(blockers);
        setProgress(90);

        new StoryTrackingEngine(userId, service);
    }

    private void write(Realm realm, List<InstagramUser> followers, List<InstagramUser> followings, List<InstagramPost> posts,
                       Map<String, List<InstagramUser>> likers, Map<String, List<InstagramComment>> comments,
                       List<InstagramPost> tagged, List<InstagramPost> liked, List<BlockersUserModel> blockers) {
        String initialKey = "completed_initial_fetch_" + userId;
        boolean initial = !SharePref.getInstance().getBooleanPreference(initialKey);
        Date now = new Date();

        // blockers: stamped when they first show up, cleared when they no longer block
        Set<String> blockerIds = new HashSet<>();
        for (BlockersUserModel blocker : blockers) {
            blockerIds.add(blocker._id);
            TrackedInstagramUser user = realm.where(TrackedInstagramUser.class).equalTo("userId", blocker._id).findFirst();
            if (user == null) {
                InstagramUser instagramUser = new InstagramUser();
                instagramUser.setUserId(blocker._id);
                instagramUser.setUsername(blocker.username);
                user = new TrackedInstagramUser().createOrUpdateWithUser(instagramUser, false, realm);
            }
            if (user.getBlockedMeAt() == null) user.setBlockedMeAt(now, realm);
        }
        for (TrackedInstagramUser user : new ArrayList<>(realm.where(TrackedInstagramUser.class).notEqualTo("blockedMeAt", (Date) null).findAll())) {
            if (!blockerIds.contains(user.getUserId())) user.setBlockedMeAt(null, realm);
        }

        // followers: a new one gets followedMeAt and the next recency constant, one gone gets unfollowedMeAt
        Set<String> followerIds = new HashSet<>();
        List<TrackedInstagramUser> newFollowers = new ArrayList<>();
        int recency = 0;
        for (TrackedInstagramUser user : realm.where(TrackedInstagramUser.class).findAll()) {
            recency = Math.max(recency, user.getRecencyConstant());
        }
        for (InstagramUser instagramUser : followers) {
            followerIds.add(instagramUser.getUserId());
            TrackedInstagramUser user = new TrackedInstagramUser().createOrUpdateWithUser(instagramUser, true, realm);
            if (!user.getFollowsMe()) newFollowers.add(user);
        }
        // the lists come newest first: the newest follower gets the highest constant
        for (int i = newFollowers.size() - 1; i >= 0; i--) {
            TrackedInstagramUser user = newFollowers.get(i);
            user.setFollowsMe(true, realm);
            user.setRecencyConstant(++recency, realm);
            if (!initial) {
                user.setFollowedMeAt(now, realm);
                user.setUnfollowedMeAt(null, realm);
            }
        }
        for (TrackedInstagramUser user : new ArrayList<>(realm.where(TrackedInstagramUser.class).equalTo("followsMe", true).findAll())) {
            if (!followerIds.contains(user.getUserId())) {
                user.setFollowsMe(false, realm);
                user.setUnfollowedMeAt(now, realm);
            }
        }

        // followings: followedByMeAt / unfollowedByMeAt (a blocker ends the follow, the user did not)
        Set<String> followingIds = new HashSet<>();
        for (InstagramUser instagramUser : followings) {
            followingIds.add(instagramUser.getUserId());
            TrackedInstagramUser user = new TrackedInstagramUser().createOrUpdateWithUser(instagramUser, true, realm);
            if (!user.getiFollow()) {
                user.setiFollow(true, realm);
                if (!initial) {
                    user.setFollowedByMeAt(now, realm);
                    user.setUnfollowedByMeAt(null, realm);
                }
            }
        }
        for (TrackedInstagramUser user : new ArrayList<>(realm.where(TrackedInstagramUser.class).equalTo("iFollow", true).findAll())) {
            if (!followingIds.contains(user.getUserId())) {
                user.setiFollow(false, realm);
                if (!blockerIds.contains(user.getUserId())) user.setUnfollowedByMeAt(now, realm);
            }
        }

        // the user's posts, their likes and comments; those no longer there get deletedAt
        for (int i = 0; i < posts.size(); i++) {
            InstagramPost post = posts.get(i);
            TrackedInstagramPost trackedPost = new TrackedInstagramPost().createOrUpdateWithPost(post, realm);
            Set<String> present = new HashSet<>();
            for (InstagramUser liker : likers.get(post.getPostId())) {
                present.add(new TrackedInstagramActivity().createOrUpdateInstagramLikeFromUser(liker, trackedPost, realm).getPk());
            }
            for (InstagramComment comment : comments.get(post.getPostId())) {
                present.add(new TrackedInstagramActivity().createOrUpdateFromInstagramComment(comment, trackedPost, false, realm).getPk());
            }
            for (TrackedInstagramActivity activity : realm.where(TrackedInstagramActivity.class).equalTo("toPost.postId", post.getPostId()).equalTo("isCaption", false).findAll()) {
                if (present.contains(activity.getPk())) {
                    activity.setDeletedAt(null, realm);
                    activity.setRecencyConstant(posts.size() - i, realm);
                } else if (activity.getDeletedAt() == null) {
                    activity.setDeletedAt(now, realm);
                }
            }
        }

        // photos the user is tagged in; one no longer there gets deletedAt
        Set<String> taggedIds = new HashSet<>();
        Map<String, Integer> taggedBy = new HashMap<>();
        for (int i = 0; i < tagged.size(); i++) {
            InstagramPost post = tagged.get(i);
            taggedIds.add(post.getPostId());
            TrackedInstagramPostForTaggedPhoto existing = realm.where(TrackedInstagramPostForTaggedPhoto.class).equalTo("postId", post.getPostId()).findFirst();
            TrackedInstagramPostForTaggedPhoto photo = new TrackedInstagramPostForTaggedPhoto().createOrUpdateWithPost(existing, post, realm);
            photo.setRecencyConstantForTaggedPhoto(i + 1, realm);
            TrackedInstagramUser owner = photo.getTrackedInstagramUser();
            if (owner == null) continue;
            if (!taggedBy.containsKey(owner.getUserId())) owner.setTaggedByMeRecencyConstant(i + 1, realm);
            taggedBy.put(owner.getUserId(), taggedBy.containsKey(owner.getUserId()) ? taggedBy.get(owner.getUserId()) + 1 : 1);
        }
        for (TrackedInstagramPostForTaggedPhoto photo : realm.where(TrackedInstagramPostForTaggedPhoto.class).equalTo("deletedAt", (Date) null).findAll()) {
            if (!taggedIds.contains(photo.getPostId())) photo.setDeletedAt(now, realm);
        }

        // posts the user liked: likes from the user per account, the newest liked first
        Map<String, Integer> likedFrom = new HashMap<>();
        for (int i = 0; i < liked.size(); i++) {
            TrackedInstagramPost post = new TrackedInstagramPost().createOrUpdateWithPost(liked.get(i), realm);
            post.setRecencyConstantForLikedByMe(i + 1, realm);
            TrackedInstagramUser owner = post.getUser();
            if (owner == null) continue;
            if (!likedFrom.containsKey(owner.getUserId())) owner.setLikedByMeRecencyConstant(i + 1, realm);
            likedFrom.put(owner.getUserId(), likedFrom.containsKey(owner.getUserId()) ? likedFrom.get(owner.getUserId()) + 1 : 1);
        }
        for (TrackedInstagramUser user : realm.where(TrackedInstagramUser.class).findAll()) {
            Integer likes = likedFrom.get(user.getUserId());
            Integer tags = taggedBy.get(user.getUserId());
            user.setLikesFromMe(likes == null ? 0 : likes, realm);
            if (likes == null) user.setLikedByMeRecencyConstant(0, realm);
            user.setTaggedPhoto(tags == null ? 0 : tags, realm);
            if (tags == null) user.setTaggedByMeRecencyConstant(0, realm);
        }

        // profile visitors
        Map<String, Long> firstSeen = new HashMap<>();
        for (StalkersInstagramUser visitor : realm.where(StalkersInstagramUser.class).findAll()) {
            firstSeen.put(visitor.getUserId(), visitor.getCreatedAt());
        }
        realm.where(StalkersInstagramUser.class).findAll().deleteAllFromRealm();
        List<TrackedInstagramUser> candidates = new RealmResultsManager().getFollowingsForStalkers();
        for (TrackedInstagramUser user : candidates.subList(0, Math.min(MAX_VISITORS, candidates.size()))) {
            StalkersInstagramUser visitor = new StalkersInstagramUser(user.getUserId(), user.getUsername(), user.getFullname(),
                    user.getProfilePicUrl(), user.getHighResolutionProfilePicUrl());
            Long createdAt = firstSeen.get(user.getUserId());
            visitor.setCreatedAt(createdAt != null ? createdAt : now.getTime());
            realm.insertOrUpdate(visitor);
        }

        SharePref.getInstance().setBooleanPreference(initialKey, true);
    }

    private void setProgress(final int progress) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HomeFragment home = HomeFragment.Companion.getFragment();
            if (home != null && home.isAdded()) home.setProgress(progress);
        });
    }

    private void setHomeData(boolean isRefreshing) {
        HomeFragment home = HomeFragment.Companion.getFragment();
        if (home != null) home.setAllData(isRefreshing);
    }
}
