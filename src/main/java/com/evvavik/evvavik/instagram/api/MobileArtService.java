package com.evvavik.evvavik.instagram.api;

import com.evvavik.evvavik.instagram.ApiModel.BlockersModel;
import com.evvavik.evvavik.models.ConfigResponseModel;
import com.evvavik.evvavik.models.InAppValidateModel;
import com.evvavik.evvavik.utils.Constants;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The maker's backend (Constants.REPORTS_BACKEND_URL): the client config read at start, and the
 * validation of a Google Play purchase.
 */
public class MobileArtService {

    interface Backend {
        @GET
        Flowable<ConfigResponseModel> getClientConfig(@Url String url);

        @POST
        Flowable<InAppValidateModel> queryInAppValidate(@Url String url, @Body RequestBody purchaseJson);

        @GET
        Flowable<BlockersModel> getBlockers(@Url String url, @Query("user_id") String userId);
    }

    private final Backend backend = new Retrofit.Builder()
            .baseUrl(Constants.local(Constants.REPORTS_BACKEND_URL))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Backend.class);

    public Flowable<ConfigResponseModel> getClientConfig() {
        return backend.getClientConfig(Constants.local(Constants.API_CLIENT_CONFIG));
    }

    /** purchaseJson is the purchase's original JSON (application/json). */
    public Flowable<InAppValidateModel> queryInAppValidate(RequestBody purchaseJson) {
        return backend.queryInAppValidate(Constants.local(Constants.API_INAPP_VALIDATE), purchaseJson);
    }

    /** The accounts that block the given one (Constants.API_GET_BLOCKERS), read by FollowersTrackingEngine. */
    public Flowable<BlockersModel> getBlockers(String userId) {
        return backend.getBlockers(Constants.local(Constants.API_GET_BLOCKERS), userId);
    }
}
