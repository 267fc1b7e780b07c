/*
 * Holds a story response whose items are TrackedInstagramStory and whose user and users are
 * TrackedInstagramUser. The Boolean fields are boxed, so they stay null when their key is missing,
 * while int fields default to 0. Here expiring_at and latest_reel_media are strings, whereas
 * InstagramStoryResponseModel types expiring_at as long.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;

import java.util.List;

public class InstagramStoryBaseResponseModel {
    public TrackedInstagramUser user;
    public List<TrackedInstagramStory> items;
    public List<TrackedInstagramUser> users;
    public String next_max_id;
    public int media_count;
    public int user_count;
    /**
     * Unboxing a missing Boolean, for example in a plain if condition, throws
     * NullPointerException, so check it for null first.
     */
    public Boolean has_besties_media;
    public Boolean hide_from_feed_unit;
    public String id;
    public String latest_reel_media;
    public String expiring_at;
    public int total_viewer_count;
    public Boolean can_reply;
    public Boolean can_gif_quick_reply;
    public Boolean can_reshare;
    public int prefetch_count;
    public String seen;
    public String reel_type;
    public Boolean is_sensitive_vertical_ad;

}
