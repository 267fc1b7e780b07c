/*
 * Carries one account's profile data as plain fields with a getter and setter for each, plus two
 * nested classes that each hold a picture's url, width and height. Nothing is computed or
 * validated: every setter stores its argument as given and every getter returns the stored value,
 * so a null string, a null list or a negative count passes through unchanged. Boolean getters add
 * an is prefix to the snake_case field name, which gives names such as isIs_private. An instance
 * that was never filled reports zero counts, false flags and null references, so a missing value
 * cannot be told apart from a real zero or false.
 */
package com.evvavik.evvavik.models;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one creates an instance with every field
 * at its Java default until setters run.
 */
public class SelfInfoModel {

    private String biography;
    private boolean can_boost_post;
    private boolean can_convert_to_business;
    private boolean can_see_organic_insights;
    private String external_lynx_url;
    private String external_url;
    /**
     * Counts are plain int, so they hold values up to Integer.MAX_VALUE, and no setter rejects a
     * negative number.
     */
    private int follower_count;
    private int following_count;
    private String full_name;
    private boolean has_anonymous_profile_picture;
    /**
     * A single picture entry, unlike hd_profile_pic_versions below, which holds several entries of
     * the other nested type.
     */
    private HdProfilePicUrlInfoBean hd_profile_pic_url_info;
    private boolean include_direct_blacklist_status;
    private boolean is_business;
    private boolean is_needy;
    private boolean is_profile_action_needed;
    private boolean is_private;
    private boolean is_verified;
    private int media_count;
    private String pk;
    private String profile_pic_id;
    private String profile_pic_url;
    private boolean show_business_conversion_icon;
    private boolean show_conversion_edit_entry;
    private boolean show_feed_biz_conversion_icon;
    private boolean show_insights_terms;
    private String username;
    private boolean usertag_review_enabled;
    private int usertags_count;
    /**
     * Left null until setHd_profile_pic_versions runs; the list is held by reference, not copied.
     */
    private List<HdProfilePicVersionsBean> hd_profile_pic_versions;


    public String getBiography() {
        return biography;
    }

    public String getExternal_lynx_url() {
        return external_lynx_url;
    }

    public String getExternal_url() {
        return external_url;
    }

    /**
     * Returns the stored count as is; nothing ties it to following_count or media_count.
     */
    public int getFollower_count() {
        return follower_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public String getFull_name() {
        return full_name;
    }

    /**
     * May return null when no picture info has been set, so callers must check before reading url,
     * width or height.
     */
    public HdProfilePicUrlInfoBean getHd_profile_pic_url_info() {
        return hd_profile_pic_url_info;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * model's state as well.
     */
    public List<HdProfilePicVersionsBean> getHd_profile_pic_versions() {
        return hd_profile_pic_versions;
    }

    public int getMedia_count() {
        return media_count;
    }

    public String getPk() {
        return pk;
    }

    public String getProfile_pic_id() {
        return profile_pic_id;
    }

    public String getProfile_pic_url() {
        return profile_pic_url;
    }

    public String getUsername() {
        return username;
    }

    public int getUsertags_count() {
        return usertags_count;
    }

    public boolean isCan_boost_post() {
        return can_boost_post;
    }

    public boolean isCan_convert_to_business() {
        return can_convert_to_business;
    }

    public boolean isCan_see_organic_insights() {
        return can_see_organic_insights;
    }

    public boolean isHas_anonymous_profile_picture() {
        return has_anonymous_profile_picture;
    }

    public boolean isInclude_direct_blacklist_status() {
        return include_direct_blacklist_status;
    }

    public boolean isIs_business() {
        return is_business;
    }

    public boolean isIs_needy() {
        return is_needy;
    }

    public boolean isIs_private() {
        return is_private;
    }

    public boolean isIs_profile_action_needed() {
        return is_profile_action_needed;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public boolean isShow_business_conversion_icon() {
        return show_business_conversion_icon;
    }

    public boolean isShow_conversion_edit_entry() {
        return show_conversion_edit_entry;
    }

    public boolean isShow_feed_biz_conversion_icon() {
        return show_feed_biz_conversion_icon;
    }

    public boolean isShow_insights_terms() {
        return show_insights_terms;
    }

    public boolean isUsertag_review_enabled() {
        return usertag_review_enabled;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public void setCan_boost_post(boolean can_boost_post) {
        this.can_boost_post = can_boost_post;
    }

    public void setCan_convert_to_business(boolean can_convert_to_business) {
        this.can_convert_to_business = can_convert_to_business;
    }

    public void setCan_see_organic_insights(boolean can_see_organic_insights) {
        this.can_see_organic_insights = can_see_organic_insights;
    }

    public void setExternal_lynx_url(String external_lynx_url) {
        this.external_lynx_url = external_lynx_url;
    }

    public void setExternal_url(String external_url) {
        this.external_url = external_url;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setHas_anonymous_profile_picture(boolean has_anonymous_profile_picture) {
        this.has_anonymous_profile_picture = has_anonymous_profile_picture;
    }

    /**
     * Replacing this object does not touch hd_profile_pic_versions; the two picture fields are set
     * independently.
     */
    public void setHd_profile_pic_url_info(HdProfilePicUrlInfoBean hd_profile_pic_url_info) {
        this.hd_profile_pic_url_info = hd_profile_pic_url_info;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getHd_profile_pic_versions.
     */
    public void setHd_profile_pic_versions(List<HdProfilePicVersionsBean> hd_profile_pic_versions) {
        this.hd_profile_pic_versions = hd_profile_pic_versions;
    }

    public void setInclude_direct_blacklist_status(boolean include_direct_blacklist_status) {
        this.include_direct_blacklist_status = include_direct_blacklist_status;
    }

    public void setIs_business(boolean is_business) {
        this.is_business = is_business;
    }

    public void setIs_needy(boolean is_needy) {
        this.is_needy = is_needy;
    }

    public void setIs_private(boolean is_private) {
        this.is_private = is_private;
    }

    public void setIs_profile_action_needed(boolean is_profile_action_needed) {
        this.is_profile_action_needed = is_profile_action_needed;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public void setMedia_count(int media_count) {
        this.media_count = media_count;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setProfile_pic_id(String profile_pic_id) {
        this.profile_pic_id = profile_pic_id;
    }

    /**
     * Kept apart from hd_profile_pic_url_info; setting one url does not update the other.
     */
    public void setProfile_pic_url(String profile_pic_url) {
        this.profile_pic_url = profile_pic_url;
    }

    public void setShow_business_conversion_icon(boolean show_business_conversion_icon) {
        this.show_business_conversion_icon = show_business_conversion_icon;
    }

    public void setShow_conversion_edit_entry(boolean show_conversion_edit_entry) {
        this.show_conversion_edit_entry = show_conversion_edit_entry;
    }

    public void setShow_feed_biz_conversion_icon(boolean show_feed_biz_conversion_icon) {
        this.show_feed_biz_conversion_icon = show_feed_biz_conversion_icon;
    }

    public void setShow_insights_terms(boolean show_insights_terms) {
        this.show_insights_terms = show_insights_terms;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertag_review_enabled(boolean usertag_review_enabled) {
        this.usertag_review_enabled = usertag_review_enabled;
    }

    public void setUsertags_count(int usertags_count) {
        this.usertags_count = usertags_count;
    }


    /**
     * Holds one picture's url with its width and height; a fresh instance has width and height 0
     * and a null url until its setters run.
     */
    public static class HdProfilePicUrlInfoBean {

        private int height;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Width and height are set one at a time, so a caller that sets only one leaves the other
         * at 0.
         */
        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Has the same three fields as HdProfilePicUrlInfoBean but is a separate type, so an instance
     * of one cannot be assigned where the other is expected.
     */
    public static class HdProfilePicVersionsBean {

        private int height;
        private String url;
        private int width;

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
