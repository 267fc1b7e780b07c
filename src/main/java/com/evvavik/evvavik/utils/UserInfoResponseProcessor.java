/*
 * An RxJava function that passes each user-info response to a static MyApplication method and
 * returns the same object unchanged. Use the shared INSTANCE, since the constructor is private.
 */
package com.evvavik.evvavik.utils;

import com.evvavik.evvavik.instagram.ApiModel.UserInfoResponseModel;

import io.reactivex.functions.Function;

public final class UserInfoResponseProcessor implements Function<UserInfoResponseModel, UserInfoResponseModel> {


    public static final UserInfoResponseProcessor INSTANCE = new UserInfoResponseProcessor();

    private UserInfoResponseProcessor() {}

    @Override
    public final UserInfoResponseModel apply(UserInfoResponseModel userInfoResponseModel) throws Exception {
        // Called only for its side effect; downstream operators receive the very object that came
        // in.
        MyApplication.access$6300(userInfoResponseModel);
        return userInfoResponseModel;
    }
}
