/*
 * Stores one tracked Instagram account as a Realm record, looked up by the indexed userId. It
 * holds profile fields copied from an InstagramUser, plus follow state, event dates, interaction
 * counts and recency values. createOrUpdateWithUser finds or creates the record for a user and
 * passes it to updateWithUser, which copies the non-null profile strings, the counts and the
 * privacy flag. Nearly every setter takes the Realm and opens a write transaction when none is
 * open, but none of them commits, so a caller that changes fields must end the transaction itself.
 * setBoxChecked and the one-argument setBlockedMeAt skip this transaction handling.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import com.google.gson.annotations.SerializedName;
import com.evvavik.evvavik.instagram.ApiModel.InstagramUser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;

import java.util.Date;

public class TrackedInstagramUser extends RealmObject {

    //The instagram user pk.
    @Index
    @SerializedName("pk")
    private String userId;

    //username of the user.
    private String username;

    //full name of the user.
    @SerializedName("full_name")
    private String fullname;

    //url to profile photo of the user.
    @SerializedName("profile_pic_url")
    private String profilePicUrl;

    /**
     * Public and unannotated, unlike the profile fields above. updateWithUser fills it from
     * highResolutionProfilePicUrl(), and its name is the string getIgnoredProperties returns.
     */
    public String highResolutionProfilePicUrl;

    public String getHighResolutionProfilePicUrl() {
        return highResolutionProfilePicUrl;
    }

    /**
     * Like the other Realm-taking setters, it begins a transaction only if none is open and then
     * writes the field without committing, so a transaction started here is still open after
     * return.
     */
    void setHighResolutionProfilePicUrl(String highResolutionProfilePicUrl, Realm realm) {
        if(!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.highResolutionProfilePicUrl = highResolutionProfilePicUrl;
    }

    //Whether or not the user's account is private.
    @SerializedName("is_private")
    private boolean isPrivate;

    //Checkbox bool used for selection states
    private boolean isBoxChecked;

    //Bool whether the user follows the instagram account in question.
    public boolean iFollow;

    //Bool whether the user is followed by the instagram account in question.
    public boolean followsMe;

    /**
     * Event dates stay null until their own setter runs; no method in this class derives them from
     * other fields.
     */
    private Date followedByMeAt;

    private Date unfollowedByMeAt;

    private Date followedMeAt;

    private Date unfollowedMeAt;

    private Date blockedMeAt;

    //Relevance constants of the instagram user. Each action has its own value.
    private int recencyConstant;
    /**
     * Per-action counterparts of recencyConstant, each changed only through its own setter.
     */
    private int likedByMeRecencyConstant;
    private int taggedByMeRecencyConstant;

    //The last seen story of an instagram user.
    public String lastSeenStoryId;

    //Date of the last instagram story view from the user.
    public Date seenMyStoryAt;

    //Amount of likes you have given the user.
    private int likesFromMe;
    //Amount of likes you have received from the user.
    private int likesToMe;

    //Amount of comments you have received from the user.
    private int commentsToMe;
    //Amount of comments and likes you have received from the user.
    private int commentsAndLikesToMe;
    /**
     * followerCount, followingCount and mediaCount are overwritten on every updateWithUser call.
     * The other counters change only through their setters or, for the public storyViewsToMe, by
     * direct assignment.
     */
    private int followerCount;
    private int followingCount;
    private int mediaCount;
    public int storyViewsToMe;
    private int taggedPhoto;
    private boolean outgoingRequest;

    /**
     * Returns the single field name highResolutionProfilePicUrl as one string.
     */
    public String getIgnoredProperties() {
        return "highResolutionProfilePicUrl";
    }

    public TrackedInstagramUser() {
        //Initially, the box is always unchecked.
        setBoxChecked(false);
    }

    /**
     * Looks the user up by userId in the given Realm. With no match, it creates a managed record,
     * stores the id and inserts it. In both cases it applies updateWithUser to that record and
     * returns it. The receiver's own fields are never read, so any instance can make the call. A
     * second call with the same userId finds the existing record instead of creating another.
     */
    public TrackedInstagramUser createOrUpdateWithUser(InstagramUser instagramUser, Boolean updateProperties, Realm realm) {
        TrackedInstagramUser user = realm.where(TrackedInstagramUser.class).equalTo("userId", instagramUser.getUserId()).findFirst();
        if (user == null) {
            user = realm.createObject(TrackedInstagramUser.class);
            user.setUserId(instagramUser.getUserId(), realm);
            realm.insertOrUpdate(user);
        }
        user.updateWithUser(instagramUser, updateProperties, realm);
        return user;
    }

    /**
     * userId, username, fullname and profilePicUrl are copied only when non-null, so a missing
     * value keeps what is stored. followingCount, followerCount, mediaCount and isPrivate are
     * always written, so a zero from the source replaces a stored count.
     */
    public void updateWithUser(InstagramUser instagramUser, Boolean updateProperties, Realm realm) {
        String userId = instagramUser.getUserId();
        String username = instagramUser.getUsername();
        String fullname = instagramUser.getFullname();
        String profilePicUrl = instagramUser.getProfilePicUrl();

        if (userId != null) {
            setUserId(userId, realm);
        }
        if (username != null) {
            setUsername(username, realm);
        }
        if (fullname != null) {
            setFullname(fullname, realm);
        }
        if (profilePicUrl != null) {
            // setProfilePicUrl must run first because highResolutionProfilePicUrl() reads the
            // stored field. Inside this null check that field is non-null, so the derivation
            // cannot fail on null.
            setProfilePicUrl(profilePicUrl, realm);
            // The high-resolution field receives the URL without its 150x150 size segment.
            setHighResolutionProfilePicUrl(highResolutionProfilePicUrl(), realm);
        }

        int followingCount = instagramUser.getFollowingCount();
        int followerCount = instagramUser.getFollowerCount();
        int mediaCount = instagramUser.getMediaCount();

        setFollowingCount(followingCount, realm);
        setFollowerCount(followerCount, realm);
        setMediaCount(mediaCount, realm);

        boolean isPrivate = instagramUser.getIsPrivate();

        setIsPrivate(isPrivate, realm);
    }

    public Date getBlockedMeAt() {
        return blockedMeAt;
    }

    public void setBlockedMeAt(Date blockedMeAt, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.blockedMeAt = blockedMeAt;
    }

    /**
     * Writes the field directly and never touches a transaction. For a managed record, the caller
     * must already be inside a write transaction, as Realm requires.
     */
    public void setBlockedMeAt(Date blockedMeAt) {
        this.blockedMeAt = blockedMeAt;
    }

    public int getCommentsAndLikesToMe() {
        return commentsAndLikesToMe;
    }

    void setCommentsAndLikesToMe(int commentsAndLikesToMe, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.commentsAndLikesToMe = commentsAndLikesToMe;
    }

    public int getCommentsToMe() {
        return commentsToMe;
    }

    void setCommentsToMe(int commentsToMe, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.commentsToMe = commentsToMe;
    }

    public Date getFollowedByMeAt() {
        return followedByMeAt;
    }

    public void setFollowedByMeAt(Date followedByMeAt, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.followedByMeAt = followedByMeAt;
    }

    public Date getFollowedMeAt() {
        return followedMeAt;
    }

    public void setFollowedMeAt(Date followedMeAt, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.followedMeAt = followedMeAt;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.followerCount = followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(int followingCount, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.followingCount = followingCount;
    }

    public boolean getFollowsMe() {
        return followsMe;
    }

    public void setFollowsMe(boolean followsMe, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.followsMe = followsMe;
    }

    public String getFullname() {
        return fullname;
    }

    void setFullname(String fullname, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.fullname = fullname;
    }

    //Profile photo url without the 150x150 size segment.
    public String highResolutionProfilePicUrl() {
        // replaceAll treats its first argument as a regex and removes every match. For example,
        // a/s150x150/pic.jpg becomes a/pic.jpg, and a URL without the segment comes back
        // unchanged. It throws NullPointerException while profilePicUrl is null.
        return profilePicUrl.replaceAll("/s150x150", "");
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(boolean isPrivate, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.isPrivate = isPrivate;
    }

    public void setLikedByMeRecencyConstant(int likedByMeRecencyConstant, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.likedByMeRecencyConstant = likedByMeRecencyConstant;
    }

    public int getLikesFromMe() {
        return likesFromMe;
    }

    public void setLikesFromMe(int likesFromMe, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.likesFromMe = likesFromMe;
    }

    public int getLikesToMe() {
        return likesToMe;
    }

    void setLikesToMe(int likesToMe, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.likesToMe = likesToMe;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.mediaCount = mediaCount;
    }

    public boolean getOutgoingRequest() {
        return outgoingRequest;
    }

    public void setOutgoingRequest(boolean outgoingRequest, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.outgoingRequest = outgoingRequest;
    }

    public String getPrimaryKey() {
        return userId;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    /**
     * Private, so a new profile URL enters only through updateWithUser, which also refreshes the
     * high-resolution copy right after.
     */
    private void setProfilePicUrl(String profilePicUrl, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.profilePicUrl = profilePicUrl;
    }

    public int getRecencyConstant() {
        return recencyConstant;
    }

    public void setRecencyConstant(int recencyConstant, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.recencyConstant = recencyConstant;
    }

    public int getTaggedByMeRecencyConstant() {
        return taggedByMeRecencyConstant;
    }

    public void setTaggedByMeRecencyConstant(int taggedByMeRecencyConstant, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.taggedByMeRecencyConstant = taggedByMeRecencyConstant;
    }

    public int getTaggedPhoto() {
        return taggedPhoto;
    }

    public void setTaggedPhoto(int taggedPhoto, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.taggedPhoto = taggedPhoto;
    }

    public boolean isBoxChecked() {
        return isBoxChecked;
    }

    /**
     * A plain field write with no Realm parameter; the constructor uses it so every new instance
     * starts unchecked.
     */
    public void setBoxChecked(boolean boxChecked) {
        isBoxChecked = boxChecked;
    }

    public Date getUnfollowedMeAt() {
        return unfollowedMeAt;
    }

    public void setUnfollowedMeAt(Date unfollowedMeAt, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.unfollowedMeAt = unfollowedMeAt;
    }

    public void setUnfollowedByMeAt(Date unfollowedByMeAt, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.unfollowedByMeAt = unfollowedByMeAt;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Package-private; createOrUpdateWithUser calls it on a new record, and updateWithUser then
     * writes the same id again.
     */
    void setUserId(String userId, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.username = username;
    }

    public boolean getiFollow() {
        return iFollow;
    }

    public void setiFollow(boolean iFollow, Realm realm) {
        if(!realm.isInTransaction()){
            realm.beginTransaction();
        }
        this.iFollow = iFollow;
    }
}
