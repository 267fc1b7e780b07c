/*
 * Stores app settings and cached data in one private SharedPreferences file, behind a single
 * shared instance whose storage lives in static fields. InitializeSharePref must run before any
 * setter, because setters use the storage with no null check, while most getters return empty,
 * zero, false or a given default until then. Lists and single objects are saved as Gson JSON
 * strings through setPreference and read back with TypeToken types. Counters and time windows for
 * the rating prompt, rewarded videos and follow requests read and write these same keys, and two
 * of the methods publish RxBus events.
 */
package com.evvavik.evvavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvavik.evvavik.events.RxEvent;
import com.evvavik.evvavik.instagram.ApiModel.BlockersUserModel;
import com.evvavik.evvavik.models.CookieModel;
import com.evvavik.evvavik.models.RewardedUser;
import com.evvavik.evvavik.models.StoryUserItemModel;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SharePref {

    public static final String USER_SEE_THE_MY_STORIES_TUTORIAL = "user_see_the_my_stories_tutorial";

    /**
     * Lazily creates the single instance. Storage stays unset until InitializeSharePref runs, and it
     * lives in static fields shared by every caller.
     */
    public static SharePref getInstance() {
        if (sharePref == null) {
            sharePref = new SharePref();
        }
        return sharePref;
    }

    private static SharePref sharePref;
    /**
     * Shared by all callers and set only by InitializeSharePref, so it stays null until that runs.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Every setter replaces this with a fresh editor and applies its own single change, so no
     * batch of writes spans two calls.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Stores when the current follow window began; it is an instance field, but with the single
     * instance it behaves like the static keys.
     */
    private String USER_FIRST_UNFOLLOWED_TIME = "user_first_unfollowed_time";
    private String USER_FOLLOWED_COUNT = "user_followed_count";
    /**
     * Each key constant is the name its value is saved under across launches; changing a string
     * orphans data already saved under the old name, and two constants with the same string would
     * overwrite each other.
     */
    public static final String IS_LOGGED = "k,ghlkglgjfaiskdgksfs";
    public static final String USERNAME = "jklsdfjksdfjklsdfjkjk";
    public static final String PASSWORD = "fjklfgsdfjklsdfjklsdfl";
    public static final String FULL_NAME = "asdafhyrfkdgtujf";
    public static final String USER_ID = "l.sdlkjdfkldkjbasdlnlasdnjl";
    public static final String USER_PIC = "asdasdagfhdfdxb";
    public static final String USER_COVER_PIC = "sfgdjndfzgfdjhsdfgh";
    public static final String USER_MEDIA_COUNT = "sgrfghsjlgnklsdhouhnulhgosd";
    public static final String USER_FOLLOWER_COUNT = "sfgdfhbfsdarweuhgdzhdh";
    public static final String USER_FOLLOWING_COUNT = "sdgdfhazfgdfh";
    public static final String COOKIE_EXPIRY = "ougijhsdkugshdulgholasuhgousdh";
    public static final String ALL_COOKIES = "klashdgojlbsdholhgolsduhflshudlgjsssadas";
    public static final String SELECTED_USER_COOKIE = "klashdgojlbsdholhgolsduhflshudlgjss";
    public static final String BLOCKERS_HASHSET = "blockers_hashset";
    public static final String BLOCKERS_HASHSET_NEW = "blockers_hashset_new";
    public static final String BLOCKEDS_HASHSET = "blockeds_hashset";
    public static final String NOTIFY_BLOCKERS = "dfghtjxdfdtrfjdf";
    public static final String NOTIFY_UNFOLLOWERS = "sdfsdfsdfsdfhgfuytdghf";
    public static final String USER_MODEL = "user_model_pref";
    public static final String USER_EMAIL = "active_user_email";
    public static final String USER_ACTIVE_TIME = "user_active_time";
    public static final String LOADING_STATS_FOR_FIRST_TIME = "loading_stats_for_first_time";
    public static final String NOTIFY_TIME_TO_INVOKE_FOUR = "notify_time_to_invoke_four";
    public static final String ONE_TIME_UNTIL_FINISH_TRACKINGS = "one_time_until_finish_trackings";
    public static final String LOGIN_TYPE_WEB_VIEW = "kskadjadjaskdjakdjakksksk";
    public static final String LOGIN_DATE_TIME = "login_date_time";
    public static final String IS_PREMIUM = "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsd";
    public static final String SEND_PREMIUM_ITEMS = "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdadasadasda";
    public static final String PREMIUM_TIME = "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsaasdasdada";
    public static final String PREMIUM_TYPE = "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasdsa";
    public static final String USER_VIEWERS_LAST_UPDATED_TIME = "top_followers_user_next_refresh_date";
    public static final String USER_SEE_RATE_POPUP = "user_see_rate_popup";
    public static final String RATE_POPUP_RATE_POINT = "ratePopupRatePoint";
    public static final String RATE_POPUP_POINT_FROM_SERVER = "ratePopupPointFromServer";
    public static final String SEND_NOTIFICATION_TO_USER = "send_notification_to_user";
    public static final String WEB_VIEW_USER_AGENT = "asdasdasdasdasdasdasdasasjdasdhasjdkahsdjkahdkjasda";
    public static final String SHOW_RATE_POPUP = "showRatePopup";
    public static final String USER_AD_ID = "ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasadadasxx";
    public static final String INTERSTITIAL_AD_CAP_SECONDS = "interstitial_ad_cap_secondss";

    public static String USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS = "sjsjsjsjaslkdjakldjakjdakljdsklajkljakdljalsss";
    public static String CAN_USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS = "sjsjsjsjaslkdjakldjakjdakljdsklajkljakdljal";
    public static String USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_DATE = "sjsjsjsjaslkdjakldjakjdakljdsklajkljakdljalssssssssssszzs";
    public static final String SHOW_PAYWALL_INFO = "showPaywallInfo";
    public static String STORY_LIST_OF_USER = "story_list_of_users";
    public static String LAST_FETCHED_TIME = "kdjtsnfksdbgkjdf";

    public static String FOLLOWER_REQUEST_LIMIT = "follower_request_limit";
    public static String STALKER_LIST_REWARDED_USERS = "stalker_list_rewarded_users";
    public static String SEND_PURCHASE_EVENT_USER_FIRST_LOGIN = "send_purchase_event_user_first_login";
    public static String IT_IS_FIRST_TIME = "firsttime140";
    public static String USER_WHY_DONT_YOU_PAGE_COUNT = "user_why_dont_you_page_count";
    public static String USER_SAW_WHY_DONT_YOU_PAGE = "usser_saw_why_dont_you_page";

    public static String USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_FROM_SERVER = "sjsjsjsjaslkdjakldjakjdakljdsklajkljakdljalssssss";
    public static String USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_INTERVAL_FROM_SERVER = "sjsjsjsjaslkdjakldjakjdakljdsklajkljakdljalsssssssszzs";
    public static String FOLLOWER_REQUEST_TIME_LIMIT = "follower_request_time_limit";
    public static String USER_SEE_TUTORIAL_FOR_MY_STORY_VIEWERS = "sjsjsjsjaslkdjakldjakjdakljdsklajkljakdljalsssssssssssssssszzs";


    /**
     * Binds the shared storage to the private file named SharedPrefs; calling it again binds to
     * that same file.
     */
    public void InitializeSharePref(Context oContext) {
        sharedPreferences = oContext.getSharedPreferences("SharedPrefs",
                Context.MODE_PRIVATE);
    }

    /**
     * Static so callers can read without the instance; an uninitialized store and a missing key
     * give the same empty default.
     */
    public static String getPreference(String key) {
        if (sharedPreferences == null)
            return "";
        return sharedPreferences.getString(key, "");
    }

    /**
     * Uses apply, so readers see the new value at once while the disk write happens later; it
     * throws if InitializeSharePref has not run.
     */
    public void setPreference(String key, String value) {
        editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setFloatPreference(String key, float value) {
        editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public float getFloatPreference(String key) {
        if (sharedPreferences == null)
            return 0;
        return sharedPreferences.getFloat(key, 0);
    }

    public boolean getBooleanPreference(String key) {
        if (sharedPreferences != null)
            return sharedPreferences.getBoolean(key, false);
        return false;
    }

    public void setBooleanPreference(String key, boolean value) {
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public int getIntPreference(String key) {
        if (sharedPreferences == null) return 0;
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * Use this overload when a stored 0 must be told apart from a missing key; the default is also
     * returned before initialization.
     */
    public int getIntPreference(String key, int defaultValue) {
        if (sharedPreferences == null) return defaultValue;
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void setIntPreference(String key, int value) {
        editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void setLongPreference(String key, long value) {
        editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLongPreference(String key) {
        if (sharedPreferences == null)
            return 0;
        return sharedPreferences.getLong(key, 0);
    }


    /**
     * Returns null rather than an empty set when storage is unset, so callers must handle both; by
     * Android's rules the returned set must not be changed in place.
     */
    public static Set<String> getStringHashSetPreferences(String key) {
        if (sharedPreferences == null) return null;

        return sharedPreferences.getStringSet(key, new HashSet<>());
    }


    public void setStringHashSetPreferences(String key, Set<String> strings) {
        editor = sharedPreferences.edit();
        editor.putStringSet(key, strings);
        editor.apply();
    }


    /**
     * Saves the whole list as one JSON string, replacing any list stored earlier under
     * ALL_COOKIES.
     */
    public void setAllCookies(List<CookieModel> cookies) {
        Gson gson = new Gson();
        setPreference(ALL_COOKIES,gson.toJson(cookies));
    }

    /**
     * Reads what setAllCookies wrote; when the key is missing the result is an empty list rather
     * than null.
     */
    public List<CookieModel> getAllCookies() {
        Type type = new TypeToken<List<CookieModel>>() {}.getType();
        List<CookieModel> list = new Gson().fromJson(getPreference(ALL_COOKIES), type);
        return list == null ? new ArrayList<>() : list;
    }

    public static List<String> getStringArrayPreferences(String key) {

        Type type = new TypeToken<List<String>>(){}.getType();
        List<String> list = new Gson().fromJson(getPreference(key), type);
        return list == null ? new ArrayList<>() : list;
    }

    public void setStringArrayPreferences(String key, List<String> string) {

        setPreference(key, new Gson().toJson(string));
    }


    /**
     * Reads a JSON list from BLOCKERS_HASHSET_NEW, not from the string-set keys BLOCKERS_HASHSET
     * or BLOCKEDS_HASHSET.
     */
    public static List<BlockersUserModel> getBlockedUsers() {
        Type type = new TypeToken<List<BlockersUserModel>>() {
        }.getType();
        List<BlockersUserModel> list = new Gson().fromJson(getPreference(BLOCKERS_HASHSET_NEW), type);
        return list == null ? new ArrayList<>() : list;
    }

    public void setBlockedUsers(List<BlockersUserModel> data) {
        setPreference(BLOCKERS_HASHSET_NEW, new Gson().toJson(data));
    }

    /**
     * Has no fallback, so it returns null when no selected cookie has been saved, unlike the list
     * readers.
     */
    public CookieModel getSelectedUserCookie() {
        Type type = new TypeToken<CookieModel>() {

        }.getType();
        return new Gson().fromJson(getPreference(SELECTED_USER_COOKIE), type);

    }

    public void setSelectedUserCookie(CookieModel currentUser) {

        Gson gson = new Gson();

        setPreference(SELECTED_USER_COOKIE, gson.toJson(currentUser));
    }

    /**
     * Reads the plain "cookies" key written by setCookies; with no empty-list fallback this can
     * return null.
     */
    public List<CookieModel> getCookies() {
        Type type = new TypeToken<List<CookieModel>>() {
        }.getType();
        return new Gson().fromJson(getPreference("cookies"), type);

    }

    public void setCookies(List<Cookie> baseCookieStores) {
        setPreference("cookies", new Gson().toJson(baseCookieStores));
    }

    public int pointOfRatingPopup() {
        return getIntPreference(RATE_POPUP_RATE_POINT);
    }

    /**
     * Adds one to the rating-prompt count and asks listeners to show the prompt once the count
     * reaches the threshold, which is 15 unless a server value was stored. Example: a stored 14
     * gives plus = 15, 15 >= 15 publishes ShowRatePopup, and then 15 is saved; because the count
     * keeps rising, every later call publishes again.
     */
    public void increaseRatePopupPoint() {
        int plus = pointOfRatingPopup() + 1;

        int pointFromServer = getIntPreference(RATE_POPUP_POINT_FROM_SERVER, 15);
        if (plus >= pointFromServer) {
            RxBus.INSTANCE.publish(new RxEvent.ShowRatePopup());
        }
        setIntPreference(RATE_POPUP_RATE_POINT, plus);
    }

    /**
     * Only true is announced on RxBus; setting false updates storage without an event.
     */
    public void setUserPremium(Boolean userPremium) {
        setBooleanPreference(IS_PREMIUM, userPremium);
        if (userPremium) {
            RxBus.INSTANCE.publish(new RxEvent.UserIsPremium(true));
        }

    }

    public Boolean getUserPremium() {
        return getBooleanPreference(IS_PREMIUM);

    }

    // Clears everything but keeps the premium flag and the server-provided settings.
    public void ClearSharePref() {
        // Every kept value is read before the clear below, which would wipe it. Keys that were
        // missing are read as their defaults and written back as real stored values: 15 for the
        // rating threshold, and 0 or false for the rest.
        boolean use = getUserPremium();

        int ratePopupPointFromServer = getIntPreference(RATE_POPUP_POINT_FROM_SERVER, 15);
        int interval = getIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_INTERVAL_FROM_SERVER);
        int userSeeRewardedLimit = getIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_FROM_SERVER);
        int interstitialAdCapSecond = getIntPreference(INTERSTITIAL_AD_CAP_SECONDS);
        boolean showRate = getBooleanPreference(SHOW_RATE_POPUP);
        boolean showPaywall = getBooleanPreference(SHOW_PAYWALL_INFO);

        sharedPreferences.edit().clear().apply();
        setBooleanPreference(IS_PREMIUM, use);

        setIntPreference(RATE_POPUP_POINT_FROM_SERVER, ratePopupPointFromServer);
        setIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_INTERVAL_FROM_SERVER, interval);
        setIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_FROM_SERVER, userSeeRewardedLimit);
        setIntPreference(INTERSTITIAL_AD_CAP_SECONDS, interstitialAdCapSecond);
        setBooleanPreference(SHOW_RATE_POPUP, showRate);
        setBooleanPreference(SHOW_PAYWALL_INFO, showPaywall);

    }



    public void setUserStoryList(List<StoryUserItemModel> data) {
        Gson gson = new Gson();
        setPreference(STORY_LIST_OF_USER, gson.toJson(data));
    }

    /**
     * Returns an empty list when nothing is stored.
     */
    public List<StoryUserItemModel> getUserStoryList() {
        Type type = new TypeToken<List<StoryUserItemModel>>() {
        }.getType();
        ArrayList<StoryUserItemModel> list = new Gson().fromJson(getPreference(STORY_LIST_OF_USER), type);
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Allows another rewarded video while one more view would still stay under the limit, which is
     * 20 when none was stored. Example: with the limit at 20, a count of 18 gives 19 < 20 and is
     * allowed, and a count of 19 gives 20 < 20 and is refused.
     */
    public boolean canUserSeeRewardedVideoForStoryInsights() {
        return pointOfRewardedVideoForStoryInsights() + 1 < getIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_FROM_SERVER, 20);
    }

    /**
     * The stored date is the future unlock time written by
     * increaseAndSetDateUserSeeRewardedVideoForStoryInsights, so the result is the milliseconds
     * left until it. The result is negative once that time has passed, and equals minus the
     * current time when nothing was stored.
     */
    public long getUserSawRewardedVideoTime() {
        long a = getLongPreference(SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_DATE);
        long b = new Date().getTime();

        return a - b;
    }

    /**
     * Resets the view count to zero when the stored unlock time falls on a different calendar day
     * than now, in the device's default time zone. With nothing stored, the 1970 epoch date never
     * matches today, so the count resets.
     */
    public void checkAndResetUserSeeRewardedVideoForInsights() {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date(getLongPreference(SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_DATE)));
        calendar2.setTime(new Date());

        // Both day-of-year and year must match; day-of-year alone would treat the same date in
        // different years as one day.
        boolean sameDay = calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
                calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);

        if (!sameDay)
            setIntPreference(SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS, 0);

    }

    /**
     * Adds one view and stores the next unlock time as now plus the server interval. Example: an
     * interval of 30 adds 30 * 60 * 1000 = 1,800,000 ms; with no interval stored the unlock time
     * is now.
     */
    public void increaseAndSetDateUserSeeRewardedVideoForStoryInsights() {
        int plus = pointOfRewardedVideoForStoryInsights() + 1;

        long time = new Date().getTime();
        int point = getIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_INTERVAL_FROM_SERVER);
        // interval from the server is in minutes
        long after = time + (point * 60 * 1000);

        setLongPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_DATE, after);
        setIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS, plus);
    }

    public int pointOfRewardedVideoForStoryInsights() {
        return getIntPreference(USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS);
    }


    /**
     * Does not check the window itself; getUserFollowedCount and setUserUnfollowedTime reset the
     * count once the window has lapsed.
     */
    public void increaseUserFollowedCount() {
        int old = getIntPreference(USER_FOLLOWED_COUNT);
        setIntPreference(USER_FOLLOWED_COUNT, old + 1);
    }

    /**
     * Reading has a side effect: when no window start is stored, or it is at least
     * MAX_USER_UNFOLLOWER_TIME_MILLISECOND old, the count is reset to 0 before it is returned.
     */
    public int getUserFollowedCount() {
        long time = getUserUnfollowedTime();
        if (time == 0 || System.currentTimeMillis() - time >= Constants.MAX_USER_UNFOLLOWER_TIME_MILLISECOND)
            setIntPreference(USER_FOLLOWED_COUNT, 0);

        return getIntPreference(USER_FOLLOWED_COUNT);
    }

    /**
     * Only opens a new window. While the current window is still open the passed time is ignored,
     * so the stored time stays the window's first one and the count keeps growing.
     */
    public void setUserUnfollowedTime(Long date) {
        long time = getUserUnfollowedTime();
        if (time == 0 || System.currentTimeMillis() - time >= Constants.MAX_USER_UNFOLLOWER_TIME_MILLISECOND) {
            setLongPreference(USER_FIRST_UNFOLLOWED_TIME, date);
            setIntPreference(USER_FOLLOWED_COUNT, 0);
        }
    }

    public long getUserUnfollowedTime() {
        return getLongPreference(USER_FIRST_UNFOLLOWED_TIME);
    }

    /**
     * True when no window is open, or when the stored limit is above the window's count. Example:
     * with a limit of 5, a count of 4 is allowed and a count of 5 is refused until the window
     * lapses. An unset limit reads 0, so it refuses inside any open window.
     */
    public boolean canUserSendFollowRequest() {
        long time = getUserUnfollowedTime();
        return time == 0 || System.currentTimeMillis() - time >= Constants.MAX_USER_UNFOLLOWER_TIME_MILLISECOND ||
                getIntPreference(FOLLOWER_REQUEST_LIMIT) > getUserFollowedCount();
    }

    public void removeKey(String key) {
        editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * False both before the flag is ever set and while storage is unset.
     */
    public boolean isFirstTime() {
        return getBooleanPreference(IT_IS_FIRST_TIME);
    }

    public void setIsFirstTime(boolean isFirst) {
        setBooleanPreference(IT_IS_FIRST_TIME, isFirst);
    }


    /**
     * Drops entries whose reward time is at least REWARDED_END_TIME old. The loop runs backward so
     * that each removal only shifts elements already checked. The pruned list is not saved, so
     * expired entries stay stored until setRewardedUserList writes again.
     */
    public List<RewardedUser> getRewardedUserList() {
        Type type = new TypeToken<List<RewardedUser>>() {
        }.getType();
        List<RewardedUser> rewardedUsers = new Gson().fromJson(getPreference(STALKER_LIST_REWARDED_USERS), type);
        if (rewardedUsers == null)
            return new ArrayList<>();

        // drop users whose reward has expired
        for (int i = rewardedUsers.size() - 1; i >= 0; i--) {
            if (System.currentTimeMillis() - rewardedUsers.get(i).userRewardedTime >= Constants.REWARDED_END_TIME) {
                rewardedUsers.remove(i);
            }
        }


        return  rewardedUsers;
    }

    public void setRewardedUserList(List<RewardedUser> rewardedUsers) {
                Gson gson = new Gson();
        setPreference(STALKER_LIST_REWARDED_USERS, gson.toJson(rewardedUsers));
    }


    /**
     * Unlike ClearSharePref it keeps nothing, including the premium flag and the server settings;
     * storage must already be initialized.
     */
    public static void deleteAllPreferences() {
        sharedPreferences.edit().clear().apply();
    }


    /**
     * Reads storage directly with no null check. Both a missing key and a stored 0 give 30
     * seconds, which covers the 0 that ClearSharePref writes back when the key was missing.
     */
    public int getInterstitialAdCapSeconds() {
        int time = sharedPreferences.getInt(INTERSTITIAL_AD_CAP_SECONDS, 30);
        return time==0 ? 30 : time;
    }

    public void setInterstitialAdCapSeconds(int second) {
        editor = sharedPreferences.edit();
        editor.putInt(INTERSTITIAL_AD_CAP_SECONDS, second);
        editor.apply();
    }

    /**
     * A raw cookie string under the plain "cookie" key, separate from the JSON cookie lists above.
     */
    public String getCookie() {
        return getPreference("cookie");
    }

    public void setCookie(String cookie) {
        setPreference("cookie", cookie);
    }

}
