/*
 * Mirrors a nested profile-page JSON document, so a parser can reach account data along the path
 * entry_data, then the ProfilePage list, then graphql, then user. User carries the block flags
 * has_blocked_viewer and blocked_by_viewer together with profile details. Counts sit on edge
 * objects, for example the follower count at user.edge_followed_by.count. Fields typed Object
 * accept whatever structure the parser builds for that key.
 */
package com.evvavik.evvavik.instagram.ApiModel;

import java.util.List;

public class CheckBlockedUserModel {
    public EntryData entry_data;

    public class EntryData {
        /**
         * The field shares its capitalized name with its element type, and with Gson's default
         * field naming the JSON key must be spelled ProfilePage exactly for this list to be
         * filled.
         */
        public List<ProfilePage> ProfilePage;
    }

    public class ProfilePage {
        public String logging_page_id;
        public boolean show_follow_dialog;
        public Graphql graphql;
        public Object toast_content_on_load;
        public boolean show_suggested_profiles;
    }

    public class Graphql {
        public User user;
    }

    public class User {
        public String biography;
        /**
         * Both block flags are primitive booleans, so a response missing either key reads as false
         * rather than unknown.
         */
        public boolean blocked_by_viewer;
        public boolean country_block;
        public Object external_url;
        public Object external_url_linkshimmed;
        public EdgeFollowedBy edge_followed_by;
        public boolean followed_by_viewer;
        public EdgeFollow edge_follow;
        public boolean follows_viewer;
        public String full_name;
        public boolean has_blocked_viewer;
        public boolean has_requested_viewer;
        public String id;
        public boolean is_business_account;
        public boolean is_joined_recently;
        public Object business_category_name;
        public boolean is_private;
        public boolean is_verified;
        public EdgeMutualFollowedBy edge_mutual_followed_by;
        public String profile_pic_url;
        public String profile_pic_url_hd;
        public boolean requested_by_viewer;
        public String username;
        public Object connected_fb_page;

        public boolean has_channel;

        public int highlight_reel_count;

        public EdgeFelixVideoTimeline edge_felix_video_timeline;

        public EdgeOwnerToTimelineMedia edge_owner_to_timeline_media;

        public EdgeSavedMedia edge_saved_media;

        public EdgeMediaCollections edge_media_collections;
    }

    public class EdgeMediaCollections {
        public int count;
        public PageInfo4 page_info;
        public List<Object> edges;
    }

    /**
     * PageInfo, PageInfo2, PageInfo3 and PageInfo4 hold the same two fields, has_next_page and
     * end_cursor; each edge type has its own copy, so changing one leaves the others as they are.
     */
    public class PageInfo4 {
        public boolean has_next_page;
        public Object end_cursor;
    }

    public class EdgeSavedMedia {
        public int count;
        public PageInfo3 page_info;
        public List<Object> edges;
    }

    public class PageInfo3 {
        public boolean has_next_page;
        public Object end_cursor;
    }

    public class EdgeOwnerToTimelineMedia {
        public int count;
        public PageInfo2 page_info;
        public List<Object> edges;
    }

    public class PageInfo2 {
        public boolean has_next_page;
        public Object end_cursor;
    }

    public class EdgeFelixVideoTimeline {
        public int count;
        public PageInfo page_info;
        public List<Object> edges;
    }

    public class PageInfo {
        public boolean has_next_page;
        public Object end_cursor;
    }



    /**
     * Unlike the media edges, the follow and follower edges carry only a count with no paging
     * data, and the mutual-follower edge adds just a list of edges.
     */
    public class EdgeMutualFollowedBy {
        public int count;
        public List<Object> edges;
    }

    public class EdgeFollow {
        public int count;
    }

    public class EdgeFollowedBy {
        public int count;
    }

    public class Config {

        public String csrf_token;

        public Object viewer;

        public Object viewerId;
    }
}
