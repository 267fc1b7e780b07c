/*
 * Wraps one InstagramUser under the key user, beside a status string.
 */
package com.evvavik.evvavik.instagram.ApiModel;

public class UserInfoResponseModel {
    public InstagramUser user;
    public String status;
}
