/*
 * Realm-persisted record of another user, keyed by userId, holding names, picture URLs and a
 * createdAt timestamp.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class StalkersInstagramUser extends RealmObject {

    @PrimaryKey
    @Index
    private String userId;
    private String username;
    private String fullname;
    private String profilePicUrl;
    private String highResolutionProfilePicUrl;
    private Long createdAt;
    @Ignore
    public Long rewardedTime;


    public StalkersInstagramUser() {
    }

    /**
     * Leaves createdAt null, so setCreatedAt must run before getCreatedAt, which unboxes it to a
     * long.
     */
    public StalkersInstagramUser(String userId, String username, String fullname, String profilePicUrl, String highResolutionProfilePicUrl) {
        this.userId = userId;
        this.username = username;
        this.fullname = fullname;
        this.profilePicUrl = profilePicUrl;
        this.highResolutionProfilePicUrl = highResolutionProfilePicUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }
    public String getFullname() {
        return fullname;
    }
    public String getHighResolutionProfilePicUrl() {
        return highResolutionProfilePicUrl;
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
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
    /**
     * Opens a write transaction if none is active, because Realm allows changes to a managed
     * object only inside one; nothing is committed here, so the caller must commit.
     */
    public void setUsername(String username, Realm realm) {
        if (!realm.isInTransaction()) {
            realm.beginTransaction();
        }
        this.username = username;
    }
}
