/*
 * Checks the web login screen against the LocalServerRule server. A finished page that carries a
 * session leads to MainActivity with the account stored, one without a session leaves everything
 * as it was, and the learn-more screen opens and closes. In the login tests, serverLogin runs
 * before finishPage, so the cookies exist when the callback fires. awaitNextStartedActivity polls,
 * because the switch to MainActivity is not there straight after the callback.
 */
package com.evvavik.evvavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.R;
import com.evvavik.evvavik.utils.Constants;
import com.evvavik.evvavik.utils.SharePref;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The WebView shows nothing under Robolectric, so each test does the page's part itself: it logs
 * in at the local server as Instagram's page would, puts the cookies that login sets into the
 * CookieManager for the page and calls the page-finished callback. The rest is the app's code.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaLoginActivityTest {

    @Rule
    public LocalServerRule local = new LocalServerRule();

    @Test
    public void finishedLoginLandsOnMainWithTheAccountStoredAndTheNextLaunchSkipsTheLogin() throws Exception {
        InstaLoginActivity login = Robolectric.buildActivity(InstaLoginActivity.class).setup().get();
        WebView page = login.findViewById(R.id.loginWebView);
        // The login page is loaded from the local server under the Instagram host's path, which
        // shows the rule's setting reached the activity.
        assertEquals(local.server.url() + "/www.instagram.com/accounts/login/", shadowOf(page).getLastLoadedUrl());
        // A real POST login to the server supplies the session cookies the page would have set.
        finishPage(login, serverLogin("anna.lake", "anna-pass"));

        Intent main = awaitNextStartedActivity(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("anna.lake", SharePref.getPreference(SharePref.USERNAME));
        // 1002 is the pk the local server returns for this account.
        assertEquals("1002", SharePref.getPreference(SharePref.USER_ID));
        assertTrue(SharePref.getInstance().getSelectedUserCookie().userLoginWithInstagramWeb);

        // A fresh splash skips the login and goes straight to MainActivity, so the login has been
        // kept as stored state.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pageFinishedWithoutASessionStaysOnTheLoginPage() {
        InstaLoginActivity login = Robolectric.buildActivity(InstaLoginActivity.class).setup().get();
        // Only a csrftoken cookie and no session, so the activity must neither move on nor mark
        // the user as logged in.
        finishPage(login, Collections.singletonList("csrftoken=abc; Path=/"));

        // Runs any posted work first, so that a start made through a post would be caught by the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertFalse(SharePref.getInstance().getBooleanPreference(SharePref.IS_LOGGED));
    }

    @Test
    public void learnMoreOpensAndCloses() {
        InstaLoginActivity login = Robolectric.buildActivity(InstaLoginActivity.class).setup().get();
        login.findViewById(R.id.learn_more_btn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LearnMoreActivity.class.getName(), next.getComponent().getClassName());

        LearnMoreActivity learnMore = Robolectric.buildActivity(LearnMoreActivity.class, next).setup().get();
        // By the end of setup, the learn-more screen has put an image on its blurred background
        // view.
        assertNotNull(((ImageView) learnMore.findViewById(R.id.background_blur_image)).getDrawable());
        // imageView14 is the close control; the click must finish the activity.
        learnMore.findViewById(R.id.imageView14).performClick();
        assertTrue(learnMore.isFinishing());
    }

    /** What Instagram's page does at the end of a login: its cookies are set, then it finishes. */
    private static void finishPage(InstaLoginActivity login, List<String> setCookies) {
        WebView webView = login.findViewById(R.id.loginWebView);
        // Cookies are set for the url the WebView last loaded, which is the same url then passed
        // to the callback.
        String url = shadowOf(webView).getLastLoadedUrl();
        for (String cookie : setCookies) {
            CookieManager.getInstance().setCookie(url, cookie);
        }
        // Calls the activity's own WebViewClient directly, as the WebView would when the page
        // finishes loading.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    /** Logs in at the local server and returns its Set-Cookie headers. */
    private static List<String> serverLogin(String username, String password) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Constants.local(Constants.URL_LOGIN_PRIVATE)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            // The form body is not URL-encoded, which works because the names and passwords used
            // here have no characters that need escaping.
            out.write(("username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // A failed server login stops the test here, not somewhere later in the flow.
        assertEquals(200, connection.getResponseCode());
        List<String> cookies = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // Names are compared ignoring case, and the status line's null key simply fails the
            // comparison.
            if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                cookies.addAll(header.getValue());
            }
        }
        return cookies;
    }

    private static Intent awaitNextStartedActivity(InstaLoginActivity login) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, running the main looper each time so posted
        // starts take place.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity was started");
    }
}
