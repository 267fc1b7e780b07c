/*
 * Gathers the app's fixed values: storage keys, backend and Instagram endpoint URLs, limits, and
 * time spans in milliseconds. Many fields are static final, but the limits, schema version, time
 * spans and ad IDs are plain statics that any code can reassign at runtime. Static fields are
 * initialized top to bottom, and the time values depend on that order. The one method, local,
 * rewrites a URL so it can point at a replacement server chosen through a system property.
 */
package com.evvavik.evvavik.utils;

public class Constants {

    public static final String INSTAID = "InstaID";
    public static final String INSTAIMAGE = "InstaImage";
    public static final String INSTANAME = "InstaName";
    public static final String FULLNAME = "FullName";
    public static final String PWD = "PWD";
    public static int MAX_USER_UNFOLLOWER_COUNT = 15;
    /**
     * 15 * 60 * 1000 is computed in int arithmetic as 900000, which is fifteen minutes, and then
     * widened to long.
     */
    public static long MAX_USER_UNFOLLOWER_TIME_MILLISECOND = 15 * 60 * 1000;
    public static final int BUTTONCLICKAGAINTIME = 700;
    public static final String API_SYNC_URL = "http://203.0.113.10/apps/sync";
    public static final String API_CLIENT_CONFIG = "http://203.0.113.10/evvavik/v1/client-config";
    public static final String API_INAPP_VALIDATE = "http://203.0.113.10/evvavik/v1/iap/validate/google";
    public static final String API_GET_BLOCKERS = "http://203.0.113.10/evvavik/v1/blockers-new";
    public static int RealmsSchemaVersion = 18;
    public static String TAG = "Followers+";


    public static int SECOND_MILLIS = 1000;
    public static int MINUTE_MILLIS ;
    public static int HOUR_MILLIS ;
    public static int DAY_MILLIS ;
    /**
     * The nested assignments run innermost first: MINUTE_MILLIS = 60000, HOUR_MILLIS = 3600000,
     * DAY_MILLIS = 86400000 and WEEK_MILLIS = 604800000, all within int range.
     */
    public static int WEEK_MILLIS = (DAY_MILLIS = (HOUR_MILLIS = (MINUTE_MILLIS = 1000 * 60) * 60) * 24) * 7;

    public static final String ADJUST_APP_TOKEN_KEY = "YOUR_ADJUST_APP_TOKEN";
    public static final String ADJUST_LOGIN_EVENT_KEY = "YOUR_ADJUST_LOGIN_EVENT_TOKEN";
    public static final String ADJUST_PURCHASE_EVENT_KEY = "YOUR_ADJUST_PURCHASE_EVENT_TOKEN";

    // Admost
    public static String ADMOST_APP_ID = "YOUR_ADMOST_APP_ID";
    public static String ADMOST_REWARDED_ZONE_ID ="YOUR_ADMOST_REWARDED_ZONE_ID";
    public static String ADMOST_INTERSTITIAL_ZONE_ID = "YOUR_ADMOST_INTERSTITIAL_ZONE_ID";

    /**
     * This reads MINUTE_MILLIS, which holds 60000 only because the chained assignment above has
     * already run. Placed above it, this would compute 0 instead of 86400000.
     */
    public static long REWARDED_END_TIME = MINUTE_MILLIS * 60 * 24; // 24 hour
    public static int STORIES_BLUR = 150;

    public static final String REPORTS_BACKEND_URL = "http://203.0.113.10/";

/*inApp*/
    public static final String IN_APP_SUB1_FREE_PERIOD = "in_app_sub1_month";

/*API*/
    public static final String PRIVATE_BASE = "https://i.instagram.com/api/v1/";
    public static final String PRIVATE_BASE_FSHIP = "https://i.instagram.com/api/v1/friendships/";
    public static final String PRIVATE_FOLLOWING_LIST= "/following/?&max_id=";
    public static final String PRIVATE_FOLLOWER_LIST= "/followers/?&max_id=";
    public static final String APP_INSTA_ACCOUNT= "1234567890";

    public static final String URL_QUERY_USER = "https://i.instagram.com/api/v1/users/";
    public static final String URL_OTHER_DATA = "https://i.instagram.com/api/v1/accounts/current_user/?edit=true";
    public static final String URL_QUERY_BLOCKED = "https://i.instagram.com/api/v1/users/blocked_list/";
    public static final String URL_LOGIN_PRIVATE = "https://i.instagram.com/api/v1/accounts/login/";
    public static final String URL_GET_USER_MEDIA = "https://i.instagram.com/api/v1/feed/user/";
    public static final String URL_LOGIN_PRIVATE_TWO_AUTH = "https://i.instagram.com/api/v1/accounts/two_factor_login/";
    public static final String WEB_USER_INFO= "https://www.instagram.com/";


    /**
     * The one place that reads the setting "evvavik.server", a system property holding the base URL
     * of the local replacement server (stubs/), such as "http://127.0.0.1:8080". Unset, url comes
     * back as it is. Set, "scheme://host/path" becomes "<setting>/host/path", so that server can tell
     * the hosts apart by the first path segment. It is read on every call.
     */
    public static String local(String url) {
        String server = System.getProperty("evvavik.server");
        if (server == null || server.isEmpty() || url.startsWith(server)) return url;
        return server + "/" + url.substring(url.indexOf("://") + 3);
    }

    /**
     * These are distinct selector values, 0, 1 and 2, for choosing a media ranking.
     */
    public static final int MOST_POPULAR_MEDIA= 0;
    public static final int MOST_LIKED_MEDIA= 1;
    public static final int MOST_COMMENTED_MEDIA= 2;
}
