/*
 * Holds one story as stored in Realm, with Gson names so the API's JSON keys such as pk, id and
 * viewers fill the matching fields directly. Beyond the API data it keeps tracking state: owner
 * id, timestamps, and flags for new, tracked, synced, skipped and deleted.
 */
package com.evvavik.evvavik.instagram.trackingmodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;

import java.util.Date;

public class TrackedInstagramStory extends RealmObject {

    @SerializedName("pk")
    private String primaryKey;

    @SerializedName("id")
    @Index
    public String storyId;

    @SerializedName("media_type")
    public int mediaType;

    @SerializedName("video_duration")
    public double videoDuration;

    private String highlightIds;

    public TrackedInstagramImage thumbnailImage;
    public TrackedInstagramImage image;
    public TrackedInstagramVideo video;

    /**
     * Filled from the JSON viewers array; nothing in this class limits how many entries it holds.
     */
    @SerializedName("viewers")
    public RealmList<TrackedInstagramUser> lastThreeViewers;

    @SerializedName("viewer_cursor")
    private int viewerCursor;

    @SerializedName("viewer_count")
    public int viewerCount;

    public String userId;
    public Date createdAt;
    public Date expiresAt;

    /**
     * Boxed so each flag can be null as well as true or false; the constructor starts both at
     * null.
     */
    public Boolean isNew;
    public Boolean isTracked;

    public boolean isInitialSyncCompleted;
    public boolean isSkipped;
    public boolean isDeleted;

    public TrackedInstagramStory() {
        this.isTracked = null;
        this.isNew = null;
    }
}
