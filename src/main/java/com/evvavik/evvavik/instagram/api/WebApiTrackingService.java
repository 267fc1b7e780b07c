/*
 * Builds one Retrofit client for the web endpoints and exposes story queries and follow/unfollow
 * calls as RxJava Flowables. The constructor reads the selected user's cookie and a stored
 * User-Agent from SharePref. An interceptor adds them to every request, and the constructor then
 * creates the WebApiInterfaceController proxy that each public method delegates to. The query
 * methods build a JSONObject of variables and send it with a fixed hash string, while the follow
 * methods first update counters in SharePref. No request is sent until the returned Flowable is
 * subscribed.
 */
package com.evvavik.evvavik.instagram.api;

import com.evvavik.evvavik.models.CookieModel;
import com.evvavik.evvavik.models.InstagramStoryItemResponseModel;
import com.evvavik.evvavik.models.RelationModel;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebApiTrackingService {
    /**
     * 10485760 bytes is 10 × 1024 × 1024, a 10 MiB response cache kept in the app's cache
     * directory.
     */
    private static final long CACHE_SIZE = 10485760;
    /**
     * These are seconds, applied below with TimeUnit.SECONDS: connecting gives up after 7, and
     * reads and writes after 45 each.
     */
    private static final int CONNECT_TIMEOUT = 7;
    private static final int WRITE_TIMEOUT = 45;
    private static final int READ_TIMEOUT = 45;

    /**
     * This is the Retrofit proxy that every public method delegates to; it is set once in the
     * constructor.
     */
    private WebApiInterfaceController service = null;

    public WebApiTrackingService() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .cache(new Cache(MyApplication.getInstance().getCacheDir(), CACHE_SIZE));

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At BODY level the headers and full bodies of each request and response are logged.
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        // keep session credentials out of the logs
        httpLoggingInterceptor.redactHeader("Cookie");
        httpLoggingInterceptor.redactHeader("X-CSRFToken");

        // The cookie is read once here and captured by the interceptor, so switching the selected
        // user in SharePref only affects a newly constructed service; it must be non-null when a
        // request runs, because its fields are read per request.
        final CookieModel cookieModel = SharePref.getInstance().getSelectedUserCookie();
        // Runs on every request, adding the AJAX-style headers, the stored User-Agent, the cookie
        // string and the cookie's gui field as the CSRF token before passing the request on.
        Interceptor headerInterceptor = chain -> {
            Request originalRequest = chain.request();
            Request request = originalRequest.newBuilder()
                    .addHeader("X-Instagram-AJAX", "1")
                    .addHeader("X-Requested-With", "XMLHttpRequest")
                    .addHeader("Referer", "https://www.instagram.com")
                    .addHeader("User-Agent", SharePref.getPreference("asdasdasdasdasdasdasdasasjdasdhasjdkahsdjkahdkjasda"))
                    .addHeader("Cookie", cookieModel.simpleCookie)
                    .addHeader("X-CSRFToken", cookieModel.gui)
                    .build();
            return chain.proceed(request);
        };

        // The header interceptor is added first, so the logging interceptor after it sees, and
        // redacts, the headers it added.
        httpClientBuilder.addInterceptor(headerInterceptor);
        httpClientBuilder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient okHttpClient = httpClientBuilder.build();

        Retrofit webApiRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Constants.local("https://www.instagram.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        if (service == null)
            service = webApiRetrofit.create(WebApiInterfaceController.class);

    }

    /**
     * Asks for stories only, with prefetch on and the video dash manifest off, under a fixed query
     * hash.
     */
    public Flowable<InstagramStoryItemResponseModel> queryFollowingsStoriesWithSuccess() {
        JSONObject variables = new JSONObject();
        try {
            variables.put("only_stories", 1);
            variables.put("stories_prefetch", 1);
            variables.put("stories_video_dash_manifest", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return service.queryFollowingsStoriesWebWithSuccess(variables, "f42e8d4af19f3d442c0b525e94b89287");
    }

    /**
     * reelIds go into reel_ids, the other id filters are empty lists, and viewer lists are
     * requested 50 at a time from an empty cursor.
     */
    public Flowable<InstagramStoryItemResponseModel> queryDetailsOfHighlights(List<String> reelIds) {
        JSONObject variables = new JSONObject();
        try {
            variables.put("reel_ids", reelIds);
            variables.put("tag_names", new ArrayList<>());
            variables.put("location_ids", new ArrayList<>());
            variables.put("highlight_reel_ids", new ArrayList<>());
            variables.put("precomposed_overlay", false);
            variables.put("show_story_viewer_list", true);
            variables.put("story_viewer_fetch_count", 50);
            variables.put("story_viewer_cursor", "");
            variables.put("stories_video_dash_manifest", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The variables are sent as a string with every space stripped and the quotes around
        // brackets removed, so a list that serialised as the quoted string "[1, 2]" becomes the
        // bare array [1,2]. Empty lists likewise become []. Spaces inside any other value are
        // removed too.
        return service.queryDetailsOfStoriesUserIdsWithWebApi("5da4b106f3e821421ea90356bb98d226",
                variables.toString().replace(" ", "").replace("\"[", "[").replace("]\"", "]"));
    }

    /**
     * The SharePref time and followed count change before the call is returned, so they are
     * updated even if the Flowable is never subscribed or the request fails.
     */
    public Flowable<RelationModel> followUserWithWebApi(String id) {
        SharePref.getInstance().setUserUnfollowedTime(System.currentTimeMillis());
        SharePref.getInstance().increaseUserFollowedCount();
        return service.followUserWithWebApi(id);
    }

    /**
     * Updates the same SharePref time and count as followUserWithWebApi, then delegates to the
     * unfollow endpoint.
     */
    public Flowable<RelationModel> unFollowUserWithWebApi(String id) {
        SharePref.getInstance().setUserUnfollowedTime(System.currentTimeMillis());
        SharePref.getInstance().increaseUserFollowedCount();
        return service.unFollowUserWithWebApi(id);
    }
}
