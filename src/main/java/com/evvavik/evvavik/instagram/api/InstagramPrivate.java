package com.evvavik.evvavik.instagram.api;

import android.content.Context;
import android.os.AsyncTask;

import com.evvavik.evvavik.interfaces.InstaPrivateCallBack;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.SharePref;

import org.json.JSONObject;

import java.util.Arrays;

import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

/**
 * One request to Instagram's private API, chosen by the URL given:
 * ".../accounts/login/" with {username, password} logs in and keeps the session cookies;
 * ".../users/" with {userId} reads that user's info;
 * ".../feed/user/" with {userId, maxId} reads a page of that user's posts.
 * The callback, if any, gets the answer on the main thread: OnSuccess with the JSONObject of an
 * "ok" answer, or Boolean.TRUE for a user that is not found (a deleted account); OnFailure with
 * any other answer or the exception that stopped the request.
 */
public class InstagramPrivate extends BasicTask {
    private final String url;
    private final String[] params;
    private final InstaPrivateCallBack callBack;

    public InstagramPrivate(String url, String[] params, InstaPrivateCallBack callBack, Context context) {
        this.url = Constants.local(url);
        this.params = params;
        this.callBack = callBack;
    }

    public void startAsyncTaskInParallel() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Object doInBackground(String... strings) {
        try {
            if (url.endsWith("accounts/login/")) {
                UrlEncodedFormEntity form = new UrlEncodedFormEntity(Arrays.asList(
                        new BasicNameValuePair("username", params[0]), new BasicNameValuePair("password", params[1])), "UTF-8");
                return new JSONObject(postLoginAndSaveCookies(url, form, SharePref.getPreference(SharePref.USER_ID)));
            } else if (url.endsWith("users/")) {
                JSONObject answer = new JSONObject(fetchSync(url + params[0] + "/info/"));
                return "User not found".equals(answer.optString("message")) ? Boolean.TRUE : answer;
            } else {
                return new JSONObject(fetchSync(url + params[0] + "/?max_id=" + params[1]));
            }
        } catch (Exception e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (callBack == null) return;
        if (result instanceof Boolean || result instanceof JSONObject && "ok".equals(((JSONObject) result).optString("status")))
            callBack.OnSuccess(url, result);
        else
            callBack.OnFailure(url, result);
    }
}
