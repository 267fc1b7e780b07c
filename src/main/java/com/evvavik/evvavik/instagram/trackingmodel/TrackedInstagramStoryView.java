/*
 * Records one view of a story by one user, keeping the raw ids and names alongside the linked
 * Realm objects for viewer and story.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import io.realm.RealmObject;
import io.realm.annotations.Index;

import java.util.Date;

public class TrackedInstagramStoryView extends RealmObject {

    @Index
    public String primaryKey;

    public int igScore;
    public String fromUserId;
    public String fromUsername;
    public String fromUserfullname;
    public TrackedInstagramUser fromUser;
    public String toStoryId;
    public TrackedInstagramStory toStory;
    public Date createdAt;
    public Boolean isDetectedAfterInitialSync;

    public TrackedInstagramStoryView() {
    }

    /**
     * Joins the ids with an underscore, so story 123 and viewer 456 give 123_456; it reads no
     * field, so any instance can compute it.
     */
    public String primaryKeyForStoryId(String storyId, String viewerId) {
        return storyId + "_" + viewerId;
    }
}
