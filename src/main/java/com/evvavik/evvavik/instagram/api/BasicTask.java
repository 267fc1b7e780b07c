/*
 * Base for AsyncTask subclasses that make HTTP requests to Instagram with an app-style User-Agent.
 * fetchSync performs a blocking GET carrying the selected account's saved cookie.
 * postLoginAndSaveCookies posts a login body, collects the cookies the response sets and saves
 * them both as the selected account and in the saved-account list. postWithSelectedCookie posts
 * with the selected cookie and reads it without a null check, so a cookie has to be saved before
 * it is called.
 */
package com.evvavik.evvavik.instagram.api;

import android.os.AsyncTask;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.evvavik.evvavik.models.CookieModel;
import com.evvavik.evvavik.utils.MyApplication;
import com.evvavik.evvavik.utils.SharePref;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.util.List;
import java.util.Random;

abstract class BasicTask extends AsyncTask<String, Integer, Object> {



    /**
     * Each call draws a new density and device entry at random and adds this phone's manufacturer
     * and model, so two requests can carry different strings.
     */
    private String getUserAgent() {
        String[] densities = {"120", "160", "320", "240"};
        String[] devices = {"GT-N7000", "SM-N9000", "GT-I9220", "GT-I9100"};
        return "Instagram 4.2.0 Android (10/3.4.0; " + densities[new Random().nextInt(4)] + "; " + devices[new Random().nextInt(4)] + "; " + Build.MANUFACTURER + "; " + Build.MODEL + "; " + Build.MODEL + "; smdkc210; en_US)";
    }

    /**
     * Same layout as getUserAgent with a different app version, and used only by the login post.
     */
    private String getUserAgentForUserLogin() {
        String[] densities = { "120", "160", "320", "240" };
        String[] devices = { "GT-N7000", "SM-N9000", "GT-I9220", "GT-I9100" };
        return "Instagram 64.0.0.14.96 Android (10/3.4.0; " + densities[new Random().nextInt(4)] + "; " + devices[new Random().nextInt(4)] + "; " + Build.MANUFACTURER + "; " + Build.MODEL + "; " + Build.MODEL + "; smdkc210; en_US)";
    }



    /**
     * SyncHttpClient runs the request on the calling thread, so a callback has already filled the
     * result before the return. Success and failure both store the response text, so the same kind
     * of value comes back either way.
     */
    String fetchSync(final String url) {

        // One-element array so the anonymous handler can assign to it.
        final String[] result = {""};
        AsyncHttpClient client = new SyncHttpClient();
        client.addHeader("User-Agent", getUserAgent());

        CookieModel selectedUserCookie = SharePref.getInstance().getSelectedUserCookie();
        // Without a selected cookie, or with a null simpleCookie, the request is sent without a
        // Cookie header.
        if (selectedUserCookie != null) {
            String simpleCookie = selectedUserCookie.simpleCookie;
            if (simpleCookie != null) {
                client.addHeader("Cookie", simpleCookie);
            }
        }


        client.get(url
                , new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        result[0] = responseString;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        result[0] = responseString;
                    }


                });


        return result[0];
    }

    /**
     * Returns the login response body, or "" if the request throws an IOException, which is only
     * printed. Cookies are saved only when the response set at least one.
     */
    String postLoginAndSaveCookies(String url, HttpEntity postBody, final String userId) {
        String result = "";
        try (CloseableHttpClient cookieStoreHttpClient = HttpClientBuilder.create().build()) {
            CookieStore cookieStore = new BasicCookieStore();
            HttpContext localContext = new BasicHttpContext();
            // http.cookie-store is the context attribute the client uses for cookies, so cookies
            // set by the response are collected in cookieStore.
            localContext.setAttribute("http.cookie-store", cookieStore);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("User-Agent", getUserAgentForUserLogin());

            if (postBody != null)
                httpPost.setEntity(postBody);

            result = EntityUtils.toString(cookieStoreHttpClient.execute(httpPost, localContext).getEntity());

            List<Cookie> cookies = cookieStore.getCookies();

            if (!cookies.isEmpty()) {

                StringBuilder finalcookie = new StringBuilder();
                StringBuilder simpleCookies = new StringBuilder();
                String csrfToken = "";

                for (Cookie c : cookies) {
                    // Any cookie whose name contains csrftoken matches; if several do, the last
                    // one's value is kept. Its expiry, converted by MyApplication.getTimeInMillis
                    // from the date's text, is stored as a long preference.
                    if (c.getName().contains("csrftoken")) {

                        csrfToken = c.getValue();
                        c.getExpiryDate();
                        SharePref.getInstance().setLongPreference("ougijhsdkugshdulgholasuhgousdh", MyApplication.getTimeInMillis(c.getExpiryDate().toString()));
                    }

                    // finalcookie keeps name, value, expiry, domain and path for each cookie,
                    // ending each entry with a comma; simpleCookies keeps only name=value; pairs,
                    // e.g. cookies a=1 and b=2 give a=1;b=2; which is later sent as the Cookie
                    // header.
                    finalcookie.append(c.getName()).append("=").append(c.getValue()).append(";").append("expiry=").append(c.getExpiryDate()).append(";").append("domain=").append(c.getDomain()).append(";").append("path=").append(c.getPath()).append(",");
                    simpleCookies.append(c.getName()).append("=").append(c.getValue()).append(";");
                }


                CookieModel cookieModel = new CookieModel();
                cookieModel.finalCookie = String.valueOf(finalcookie);
                cookieModel.simpleCookie = String.valueOf(simpleCookies);
                // Stays "" when no cookie name contains csrftoken.
                cookieModel.gui = csrfToken;
                cookieModel.userId = userId;

                SharePref.getInstance().setSelectedUserCookie(cookieModel);


                // Removes at most one entry whose userId matches case-insensitively, then appends
                // the new model, so logging in again moves that account to the end of the list.
                List<CookieModel> cookieModels = SharePref.getInstance().getAllCookies();
                for (int i = 0; i < cookieModels.size(); i++) {
                    if (cookieModels.get(i).userId.equalsIgnoreCase(userId)) {
                        cookieModels.remove(i);
                        break;
                    }

                }
                cookieModels.add(cookieModel);
                SharePref.getInstance().setAllCookies(cookieModels);


            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends the selected account's simpleCookie as the Cookie header; no cookie store is attached
     * here, so cookies set by this response are not saved. Returns "" when the request throws an
     * IOException.
     */
    String postWithSelectedCookie(String url, HttpEntity postBody) {
        String result = "";
        try (CloseableHttpClient httpClient = HttpClientBuilder.create().build()) {
            BasicHttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("User-Agent", getUserAgent());
            httpPost.setEntity(postBody);
            httpPost.addHeader("Cookie", SharePref.getInstance().getSelectedUserCookie().simpleCookie);
            result = EntityUtils.toString(httpClient.execute(httpPost, localContext).getEntity());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
