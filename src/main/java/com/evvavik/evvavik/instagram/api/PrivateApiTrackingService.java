package com.evvavik.evvavik.instagram.api;

import android.os.Build;

import com.evvavik.evvavik.instagram.ApiModel.InstagramPostCommentResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPostLikesResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPostResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramStoryBaseResponseModel;
import com.evvavik.evvavik.instagram.deserializers.GetInstagramUserItemDeserializer;
import com.evvavik.evvavik.instagram.deserializers.GetStoryItemDeserializer;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStory;
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser;
import com.evvavik.evvavik.models.CookieModel;
import com.evvavik.evvavik.models.FollowersListResponseModel;
import com.evvavik.evvavik.models.RelationModel;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit client for Instagram's private API (Constants.PRIVATE_BASE). Every request
 * carries the selected account's cookie and CSRF token and an Instagram app user agent. Story
 * items and users are read through the two deserializers.
 */
public class PrivateApiTrackingService {
    /**
     * All three timeouts are in seconds, as in WebApiTrackingService.
     */
    private static final int CONNECT_TIMEOUT = 7;
    private static final int WRITE_TIMEOUT = 45;
    private static final int READ_TIMEOUT = 45;

    private final PrivateApiInterfaceController service;
    // Read only once, here, like WebApiTrackingService: it must be non-null when a request runs.
    private final CookieModel cookieModel = SharePref.getInstance().getSelectedUserCookie();

    public PrivateApiTrackingService() {
        final String userAgent = "Instagram 64.0.0.14.96 Android (10/3.4.0; 320; GT-N7000; " + Build.MANUFACTURER + "; "
                + Build.MODEL + "; " + Build.MODEL + "; smdkc210; en_US)";
        Interceptor headerInterceptor = chain -> chain.proceed(chain.request().newBuilder()
                .addHeader("User-Agent", userAgent)
                .addHeader("Cookie", cookieModel.simpleCookie)
                .addHeader("X-CSRFToken", cookieModel.gui)
                .build());
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .build();
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(TrackedInstagramStory.class, new GetStoryItemDeserializer())
                .registerTypeAdapter(TrackedInstagramUser.class, new GetInstagramUserItemDeserializer())
                .create();
        service = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(Constants.local(Constants.PRIVATE_BASE))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(PrivateApiInterfaceController.class);
    }

    /** The signed_body part of a POST: the CSRF token and the user the request is about. */
    private RequestBody signedBody(String userId) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("_csrftoken", cookieModel.gui);
        body.put("user_id", userId);
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), new Gson().toJson(body));
    }

    public Observable<RelationModel> followUserWithPrivateApi(String userId) {
        // The same follow-rate bookkeeping as WebApiTrackingService, done when the method is called.
        SharePref.getInstance().setUserUnfollowedTime(System.currentTimeMillis());
        SharePref.getInstance().increaseUserFollowedCount();
        return service.followUserWithPrivateApi(signedBody(userId), userId);
    }

    public Observable<RelationModel> unFollowUserWithPrivateApi(String userId) {
        SharePref.getInstance().setUserUnfollowedTime(System.currentTimeMillis());
        SharePref.getInstance().increaseUserFollowedCount();
        return service.unFollowUserWithPrivateApi(signedBody(userId), userId);
    }

    public Flowable<InstagramStoryBaseResponseModel> queryStoriesOfUser(String userId) {
        return service.queryStoriesOfUser(userId);
    }

    // The lists FollowersTrackingEngine reads; a null maxId asks for the first page.
    public Flowable<FollowersListResponseModel> getQueryFollowersForUserId(String userId, String maxId) {
        return service.getQueryFollowersForUserId(userId, maxId);
    }

    public Flowable<FollowersListResponseModel> getQueryFollowingsForUserId(String userId, String maxId) {
        return service.getQueryFollowingsForUserId(userId, maxId);
    }

    public Flowable<InstagramPostResponseModel> getQueryUserPostsWithUserId(String userId, String maxId) {
        return service.getQueryUserPostsWithUserId(userId, maxId);
    }

    public Flowable<InstagramPostResponseModel> getTaggedPhotos(String userId, String maxId) {
        return service.getTaggedPhotos(userId, maxId);
    }

    public Flowable<InstagramPostResponseModel> getQueryLikedPostsFeedWithMaxId(String maxId) {
        return service.getQueryLikedPostsFeedWithMaxId(maxId);
    }

    public Flowable<InstagramPostCommentResponseModel> getQueryCommentsForMediaId(String postId, String maxId) {
        return service.getQueryCommentsForMediaId(postId, maxId);
    }

    public Flowable<InstagramPostLikesResponseModel> getQueryLikesForMediaId(String mediaId) {
        return service.getQueryLikesForMediaId(mediaId);
    }

    /** An empty maxId asks for the first page. */
    public Flowable<InstagramStoryBaseResponseModel> queryViewersOfStory(String storyId, String maxId) {
        if (maxId == null || maxId.isEmpty())
            return service.queryViewersOfStoryWithoutMaxId(storyId);
        return service.queryViewersOfStory(storyId, maxId);
    }
}
