/*
 * Retrofit declarations of the Instagram endpoints the app calls, with paths relative to the base
 * URL of the Retrofit instance that builds the interface. Paged reads take a max_id query value,
 * and the next value comes from the previous response, as StoryTrackingEngine does with
 * next_max_id. The follow, unfollow and story-details calls are multipart posts whose signed_body
 * part is built by the caller. Most reads return Flowable, while the account, story-tray and post
 * calls return Observable.
 */
package com.evvavik.evvavik.instagram.api;

import com.evvavik.evvavik.instagram.ApiModel.InstagramPostCommentResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPostLikesResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramPostResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.InstagramStoryBaseResponseModel;
import com.evvavik.evvavik.instagram.ApiModel.UserInfoResponseModel;
import com.evvavik.evvavik.models.FollowersListResponseModel;
import com.evvavik.evvavik.models.InstagramStoryItemResponseModel;
import com.evvavik.evvavik.models.RelationModel;
import com.evvavik.evvavik.models.UserLoginModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PrivateApiInterfaceController {


   @GET("accounts/current_user/?edit=true")
   Observable<UserLoginModel> getUserDetailWithCookie();

   @GET("users/{userId}/info/")
   Flowable<UserInfoResponseModel> getQueryUserDetailsWithId(@Path("userId") String userId);

   @GET("friendships/{userId}/following/??")
   Flowable<FollowersListResponseModel> getQueryFollowingsForUserId(@Path("userId") String userId, @Query("max_id") String max_id);

   @GET("friendships/{userId}/followers/??")
   Flowable<FollowersListResponseModel> getQueryFollowersForUserId(@Path("userId") String userId, @Query("max_id") String max_id);

   @GET("feed/user/{userId}/?")
   Flowable<InstagramPostResponseModel> getQueryUserPostsWithUserId(@Path("userId") String userId, @Query("max_id") String max_id);

   @GET("usertags/{userId}/feed/??")
   Flowable<InstagramPostResponseModel> getTaggedPhotos(@Path("userId") String userId, @Query("max_id") String max_id);

   @GET("feed/liked/??")
   Flowable<InstagramPostResponseModel> getQueryLikedPostsFeedWithMaxId(@Query("max_id") String max_id);


   /**
    * The JSONObject is sent through its string form as the variables query value.
    */
   @GET("feed/reels_tray")
   Observable<InstagramStoryItemResponseModel> queryFollowingsStoriesWithSuccess(@Query("variables") JSONObject variables, @Query("query_hash") String queryHash);


   /**
    * The caller supplies the signed_body part ready-made; the target account goes in the path.
    */
   @Multipart
   @POST("friendships/create/{user_id}/")
   Observable<RelationModel> followUserWithPrivateApi(@Part("signed_body")RequestBody signedBody, @Path("user_id") String userId);


   // Unfollow user
   @Multipart
   @POST("friendships/destroy/{user_id}/")
   Observable<RelationModel> unFollowUserWithPrivateApi(@Part("signed_body")RequestBody signedBody, @Path("user_id") String userId);



   /**
    * Takes no path value; the signed_body part alone carries the request.
    */
   @Multipart
   @POST("feed/reels_media/")
   Observable<InstagramStoryItemResponseModel> queryDetailsOfStoriesUserIdsWithWebApi(@Part("signed_body")RequestBody signedBody);


   @GET("media/{primaryKey}/comments/?")
   Flowable<InstagramPostCommentResponseModel> getQueryCommentsForMediaId(@Path("primaryKey") String postId, @Query("max_id") String max_id);

   /**
    * Has no max_id parameter, so the call has no way to ask for further pages.
    */
   @GET("media/{mediaId}/likers")
   Flowable<InstagramPostLikesResponseModel> getQueryLikesForMediaId(@Path("mediaId") String mediaId);


   @GET("feed/user/{userId}/reel_media?")
   Flowable<InstagramStoryBaseResponseModel> queryStoriesOfUser(@Path("userId") String userId);

   /**
    * StoryTrackingEngine first passes "", which sends an empty max_id value, and then each
    * next_max_id it receives.
    */
   @GET("media/{storyId}/list_reel_media_viewer?")
   Flowable<InstagramStoryBaseResponseModel> queryViewersOfStory(@Path("storyId") String storyId, @Query("max_id") String max_id);

   /**
    * Same path with no max_id parameter at all.
    */
   @GET("media/{storyId}/list_reel_media_viewer?")
   Flowable<InstagramStoryBaseResponseModel> queryViewersOfStoryWithoutMaxId(@Path("storyId") String storyId);

}
