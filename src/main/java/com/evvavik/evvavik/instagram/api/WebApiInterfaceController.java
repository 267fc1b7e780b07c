/*
 * Retrofit interface whose calls each return an RxJava Flowable carrying the response body
 * converted to the declared model. Both GET calls go to the same graphql/query/ endpoint and
 * differ only in the query_hash and variables they send. Both POST calls change one follow
 * relation, with the user id placed into the path.
 */
package com.evvavik.evvavik.instagram.api;

import com.evvavik.evvavik.models.InstagramStoryItemResponseModel;
import com.evvavik.evvavik.models.RelationModel;

import io.reactivex.Flowable;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Instagram's web API, relative to https://www.instagram.com/ (WebApiTrackingService).
 */
public interface WebApiInterfaceController {

    @GET("graphql/query/")
    Flowable<InstagramStoryItemResponseModel> queryFollowingsStoriesWebWithSuccess(@Query("variables") JSONObject variables, @Query("query_hash") String queryHash);

    @GET("graphql/query/")
    Flowable<InstagramStoryItemResponseModel> queryDetailsOfStoriesUserIdsWithWebApi(@Query("query_hash") String queryHash, @Query("variables") String variables);

    /**
     * The id fills the {id} segment of the path, so only the id changes between calls.
     */
    @POST("web/friendships/{id}/follow/")
    Flowable<RelationModel> followUserWithWebApi(@Path("id") String id);

    @POST("web/friendships/{id}/unfollow/")
    Flowable<RelationModel> unFollowUserWithWebApi(@Path("id") String id);
}
