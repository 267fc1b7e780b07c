/*
 * Holds one followers-list reply. @SerializedName binds each field to its JSON key, so pageSize
 * and nextMaxId come from page_size and next_max_id.
 */
package com.evvavik.evvavik.models;

import com.google.gson.annotations.SerializedName;
import com.evvavik.evvavik.instagram.ApiModel.InstagramUser;

import java.util.List;

public class FollowersListResponseModel {
    @SerializedName("status")
    public String status;

    @SerializedName("users")
    public List<InstagramUser> users;

    @SerializedName("page_size")
    public int pageSize;

    @SerializedName("next_max_id")
    public String nextMaxId;
}
