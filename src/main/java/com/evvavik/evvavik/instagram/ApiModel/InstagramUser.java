/*
 * Holds one account's profile as parsed from JSON: id, username, full name, picture links, privacy
 * flag, counts and a nested friendship status. Implementing Serializable means Java serialization
 * of a user also writes its InstagramFriendshipStatus, which is Serializable as well. Every field
 * has a public getter and setter except friendshipStatus, whose accessors are private.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstagramUser implements Serializable {

    /**
     * Gson fills userId from whichever of the keys userId, pk or id appears. When a response
     * carries more than one of them, the one processed last wins, so those keys must hold the same
     * value.
     */
    @SerializedName(value = "userId", alternate = {"pk", "id"})
    private String userId;

    @SerializedName("friendship_status")
    private InstagramFriendshipStatus friendshipStatus;

    /**
     * highResolutionProfilePicUrl has no annotation, so parsing fills it only from a key of that
     * exact name; otherwise it stays null until setHighResolutionProfilePicUrl is called.
     */
    private String highResolutionProfilePicUrl;

    @SerializedName("profile_pic_url")
    private String profilePicUrl;

    private String username;

    @SerializedName("is_private")
    private boolean isPrivate;

    /**
     * The counts are ints that default to 0 when their key is missing, so a 0 cannot distinguish
     * an empty count from an absent one.
     */
    @SerializedName("following_count")
    private int followingCount;

    @SerializedName("follower_count")
    private int followerCount;

    @SerializedName("media_count")
    private int mediaCount;

    @SerializedName("full_name")
    private String fullname;

    private InstagramFriendshipStatus getFriendshipStatus() {
        return friendshipStatus;
    }

    private void setFriendshipStatus(InstagramFriendshipStatus friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHighResolutionProfilePicUrl() {
        return highResolutionProfilePicUrl;
    }

    public boolean getIsPrivate() {
        return isPrivate;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHighResolutionProfilePicUrl(String highResolutionProfilePicUrl) {
        this.highResolutionProfilePicUrl = highResolutionProfilePicUrl;
    }

    public void setIsPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
