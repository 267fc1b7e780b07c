/*
 * Keeps a stored copy of a post together with its author, preview comments, caption, image and
 * video, refreshed from API data. Either createOrUpdateWithPost overload finds or creates the
 * stored row keyed by post id, then runs updateWithPost. That method copies counts and flags,
 * resolves the linked records through their own create-or-update helpers and derives
 * engagementCount. The setters that take a Realm open a write transaction when none is active and
 * leave it open, so the caller commits or cancels it after the whole update.
 * recencyConstantForLikedByMe is written only through its own setter, and updateWithPost leaves it
 * untouched.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import com.evvavik.evvavik.instagram.ApiModel.InstagramComment;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPost;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class TrackedInstagramPost extends RealmObject {

    /**
     * The post id from the API is the key, and both create paths look rows up by this field.
     */
    @PrimaryKey
    @Index
    private String postId;
    private int likeCount;
    private TrackedInstagramActivity caption;
    private int commentCount;
    private int maxNumberOfVisibleComments;
    private TrackedInstagramUser user;
    private RealmList<TrackedInstagramActivity> previewComments;
    private boolean hasLiked;

    private int mediaType;
    private TrackedInstagramImage image;
    private TrackedInstagramVideo video;

    private boolean mediaOfYou;
    private Date createdAt;

    private int recencyConstantForLikedByMe;
    /**
     * Sum of the comment and like counts, recomputed on every update.
     */
    private int engagementCount;

    public TrackedInstagramPost(){
    }

    private Date getCreatedAt() {
        return createdAt;
    }

    private int getEngagementCount() {
        return engagementCount;
    }

    private int getMaxNumberOfVisibleComments() {
        return maxNumberOfVisibleComments;
    }

    private boolean getMediaOfYou() {
        return mediaOfYou;
    }

    private int getMediaType() {
        return mediaType;
    }

    private TrackedInstagramVideo getVideo() {
        return video;
    }

    private String getpKey() {
        return postId;
    }

    /**
     * Like the other setters that take a Realm, this begins a write transaction only if none is
     * open, so repeated calls within one update share a single transaction.
     */
    private void setCaption(TrackedInstagramActivity caption, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.caption = caption;
    }

    private void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    private void setEngagementCount(int engagementCount, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.engagementCount = engagementCount;
    }

    private void setImage(TrackedInstagramImage image, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.image = image;
    }

    /**
     * setLikeCount, setCommentCount and setPostId open no transaction, so on a managed object they
     * rely on one already being active.
     */
    private void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * This and setManagedCaption both copy the activity into Realm and return the managed
     * instance, replacing any stored activity with the same key.
     */
    private TrackedInstagramActivity setManagedActivity(Realm realm, TrackedInstagramActivity unmanaged){
        return realm.copyToRealmOrUpdate(unmanaged);
    }

    private TrackedInstagramActivity setManagedCaption(Realm realm, TrackedInstagramActivity unmanaged){
        return realm.copyToRealmOrUpdate(unmanaged);
    }

    /**
     * Returns a detached copy of the stored post, not a managed one.
     */
    private TrackedInstagramPost setManagedTrackedPost(Realm realm, TrackedInstagramPost unmanaged){
        return realm.copyFromRealm(unmanaged);
    }

    /**
     * Stores nothing; it looks up the already stored user with the same userId. It returns null
     * for a null input or when no stored user matches.
     */
    private TrackedInstagramUser setManagedTrackedUser(Realm realm, TrackedInstagramUser unmanaged){
        TrackedInstagramUser managedTrackedUser;
        if (unmanaged == null){
            managedTrackedUser = null;
        } else {
            managedTrackedUser = realm.where(TrackedInstagramUser.class).equalTo("userId", unmanaged.getUserId()).findFirst();
        }
        return managedTrackedUser;
    }

    private void setMaxNumberOfVisibleComments(int maxNumberOfVisibleComments, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.maxNumberOfVisibleComments = maxNumberOfVisibleComments;
    }

    private void setMediaOfYou(boolean mediaOfYou, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.mediaOfYou = mediaOfYou;
    }

    private void setMediaType(int mediaType, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.mediaType = mediaType;
    }

    private void setPostId(String postId) {
        this.postId = postId;
    }

    private void setPreviewComments(RealmList<TrackedInstagramActivity> previewComments, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.previewComments = previewComments;
    }

    private void setUser(TrackedInstagramUser user, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.user = user;
    }

    private void setVideo(TrackedInstagramVideo video, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.video = video;
    }

    /**
     * Runs on the managed post: the activities are linked back to this, and every linked record is
     * written into the same Realm.
     */
    private void updateWithPost(InstagramPost instagramPost, Realm realm){
        if (instagramPost.getPrimaryKey() != null) {
            setpKey(instagramPost.getPrimaryKey());
        }
        setLikeCount(instagramPost.getLikeCount());
        setCommentCount(instagramPost.getCommentCount());
        setMaxNumberOfVisibleComments(instagramPost.getMaxNumberOfVisibleComments(), realm);
        // The helper creates or updates the stored user, and the user is then re-read from Realm
        // by userId so that the link points at the stored row.
        setUser(setManagedTrackedUser(realm, new TrackedInstagramUser().createOrUpdateWithUser(instagramPost.getUser(), false, realm)), realm);
        // The preview list is rebuilt on each update, so comments absent from the new data drop
        // out of the list, though their stored activities are not removed here.
        RealmList<TrackedInstagramActivity> unmanagedCommentActivities = new RealmList<>();

        for (InstagramComment comment : instagramPost.getPreviewComments()){
            boolean isCaption = false;
            // A preview comment whose id matches the caption's id, ignoring case, is flagged as
            // the caption.
            if (instagramPost.getCaption() != null && instagramPost.getCaption().getCommentId().equalsIgnoreCase(comment.getCommentId())){
                isCaption = true;
            }
            TrackedInstagramActivity newActivity = new TrackedInstagramActivity().createOrUpdateFromInstagramComment(comment, this, isCaption, realm);
            // A null result from the helper leaves that comment out of the list.
            if (newActivity != null){
                unmanagedCommentActivities.add(setManagedActivity(realm, newActivity));
                realm.insertOrUpdate(newActivity); // Make sure to insert/update
            }
        }
        setPreviewComments(unmanagedCommentActivities, realm);

        // The caption is also linked separately; when the API gives none, the previously linked
        // caption stays.
        if (instagramPost.getCaption() != null) {
            TrackedInstagramActivity maybeCaption = new TrackedInstagramActivity().createOrUpdateFromInstagramComment(instagramPost.getCaption(), this, true, realm);
            if (maybeCaption != null) {
                setCaption(setManagedCaption(realm, maybeCaption), realm);
            }
        }

        setMediaType(instagramPost.getMediaType(), realm);
        setMediaOfYou(instagramPost.getMediaOfYou(), realm);

        TrackedInstagramImage image = null;
        // The image is rebuilt when either a single image or a carousel is present; with neither,
        // the old image link is kept.
        if (instagramPost.getImage() != null || instagramPost.getCarouselMedia() != null){
            image = new TrackedInstagramImage().createFromPost(instagramPost, realm);
            setImage(image, realm);
        }

        // Only the first video entry is tracked.
        if (instagramPost.getVideo() != null && !(instagramPost.getVideo().isEmpty())){
            TrackedInstagramVideo trackedInstagramVideo = new TrackedInstagramVideo().createOrUpdateWithVideo(instagramPost.getVideo().get(0), realm);
            setVideo(trackedInstagramVideo, realm);
        }

        setHasLiked(instagramPost.getHasLiked(), realm);
        // Reads the counts set above: 12 comments and 30 likes give an engagement count of 42.
        setEngagementCount(this.getCommentCount() + this.getLikeCount(), realm);
    }

    /**
     * Uses the stored post supplied by the caller instead of querying for it. Passing null creates
     * and stores a new row keyed by the API post id, which needs an active write transaction for
     * copyToRealmOrUpdate.
     */
    public TrackedInstagramPost createOrUpdateWithPost(TrackedInstagramPost persistedTrackedData, InstagramPost instagramPost, Realm realm){
        TrackedInstagramPost post;
        if (persistedTrackedData == null){
            post = new TrackedInstagramPost();
            post.setPostId(instagramPost.getPostId());
            // The stored post is the one filled in below.
            post = realm.copyToRealmOrUpdate(post);
        } else {
            post = persistedTrackedData;
        }

        post.updateWithPost(instagramPost, realm);
        return post;
    }

    public TrackedInstagramActivity getCaption() {
        return caption;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean getHasLiked() {
        return hasLiked;
    }

    public TrackedInstagramImage getImage() {
        return image;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getPostId() {
        return postId;
    }

    public RealmList<TrackedInstagramActivity> getPreviewComments() {
        return previewComments;
    }

    public int getRecencyConstantForLikedByMe() {
        return recencyConstantForLikedByMe;
    }

    public TrackedInstagramUser getUser() {
        return user;
    }

    public void setHasLiked(boolean hasLiked, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.hasLiked = hasLiked;
    }

    public void setRecencyConstantForLikedByMe(int recencyConstantForLikedByMe, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.recencyConstantForLikedByMe = recencyConstantForLikedByMe;
    }

    public TrackedInstagramPost createOrUpdateWithPost(InstagramPost instagramPost, Realm realm){
        TrackedInstagramPost post;
        // Looks up the stored post by id. When there is none, a fresh row holding only the id is
        // stored before updateWithPost fills in the rest.
        TrackedInstagramPost persistedTrackedData = realm.where(TrackedInstagramPost.class).equalTo("postId", instagramPost.getPostId()).findFirst();
        if (persistedTrackedData == null){
            post = new TrackedInstagramPost();
            post.setPostId(instagramPost.getPostId());
            post = realm.copyToRealmOrUpdate(post);
        } else {
            post = persistedTrackedData;
        }

        post.updateWithPost(instagramPost, realm);
        return post;
    }

    // The post id serves as the key, so nothing is stored here.
    private void setpKey(String pKey) {}
}
