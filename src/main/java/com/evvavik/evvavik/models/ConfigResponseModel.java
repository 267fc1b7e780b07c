/*
 * Holds a remote configuration reply. The config field carries feature flags, ad and SDK
 * identifiers, numeric limits and a list of Iap products. Both nested classes are non-static, so
 * code outside this class that builds one needs an enclosing instance, as in outer.new Config().
 */
package com.evvavik.evvavik.models;

import java.util.List;

public class ConfigResponseModel {
    public Config config;

    public class Config {
        public boolean ip_enabled;
        public boolean location_enabled;
        public boolean s_engine_enabled;
        public boolean ws_enabled;
        public boolean st_enabled;
        public String region;
        public String login_device_expression;
        public boolean disable_auto_renew;
        public boolean question_mark_enabled;
        public boolean admob_enabled;
        public boolean deleted_tag_enabled;
        public String admob_app;
        public String admob_ad;
        public String fb_sdk_id;
        public int num_friends_to_bring;
        public int num_stories_in_parallel;
        public int max_num_story_views;
        public List<Iap> iaps;
        public String bring_friends_share_url;
        public String fb_sdk_display_name;
        public int android_rate_point;
        public boolean use_rp_network;
        /**
         * These are Boolean wrappers, not primitives. is_price_discounted_a starts as false, but
         * android_rate_pop_up starts as null, so unboxing the second one before it is set throws
         * NullPointerException.
         */
        public Boolean is_price_discounted_a = false;
        public Boolean android_rate_pop_up;
        public boolean web_view_login_enabled;
        public boolean wait_ig_token;
        public int login_sig_version;
        /**
         * The starting values 30, 5 and 20 hold until something assigns these fields.
         */
        public int interstitial_ad_cap_seconds = 30;
        public int android_rewarded_pro_interval = 5;
        public int android_rewarded_pro_limit = 20;
    }

    public class Iap {
        public String id;
        public String name;
        public String price;
        public int duration;
        public String price_total;
        public String localized_action_key;
        public boolean has_free_trial;
    }
}
