/*
 * Instagram's web login runs in a WebView, and every page it finishes is checked for a session.
 * The page's cookies are read from the platform CookieManager and split into name/value pairs.
 * Once sessionid and ds_user_id are both present, they are written to SharePref as a cookie list,
 * a csrf value and a selected CookieModel. The user id then drives an InstagramPrivate query that
 * reports back to this activity. OnSuccess stores the profile in preferences, the local DB and the
 * realm, then opens MainActivity; OnFailure drops the session and reloads the login page.
 * isFetchingUser is the shared state that stops page loads from starting a second query while one
 * runs.
 */
package com.evvavik.evvavik.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.GsonBuilder
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.InstaloginBottomTextAdapter
import com.evvavik.evvavik.databinding.ActivityLoginBinding
import com.evvavik.evvavik.db.DBAdapter
import com.evvavik.evvavik.instagram.api.InstagramPrivate
import com.evvavik.evvavik.interfaces.InstaPrivateCallBack
import com.evvavik.evvavik.models.CookieModel
import com.evvavik.evvavik.models.UserLoginModel
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.MyApplication
import com.evvavik.evvavik.utils.SharePref

import cz.msebera.android.httpclient.cookie.Cookie
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie

import org.json.JSONObject

/**
 * The Instagram login: Instagram's web login page in loginWebView. When a page finishes with a
 * session cookie, the cookies are saved, the logged-in user is fetched with them, and everything
 * the app reads about the account is stored before MainActivity opens.
 */
class InstaLoginActivity : AppCompatActivity(), InstaPrivateCallBack {

    private lateinit var binding: ActivityLoginBinding

    // Set while the user of a finished login is fetched, so a second page-finished call in that
    // time does not fetch again.
    private var isFetchingUser = false

    /**
     * Built once and used by both onCreate and OnFailure, so the first load and every reload open
     * the same page.
     */
    private val loginPageUrl = Constants.local(Constants.WEB_USER_INFO + "accounts/login/")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The spinner starts hidden; onLoginPageFinished shows it only while the user query runs,
        // and OnFailure hides it again.
        binding.progressBarLayout.visibility = View.GONE

        binding.instaLoginPager.adapter = InstaloginBottomTextAdapter(
            this,
            resources.getStringArray(R.array.insta_login_bottom_texts)
        )

        binding.learnMoreBtn.setOnClickListener {
            startActivity(Intent(this, LearnMoreActivity::class.java))
        }

        // Both settings are applied before loadUrl, so the very first page already runs with them.
        binding.loginWebView.settings.javaScriptEnabled = true
        binding.loginWebView.settings.domStorageEnabled = true
        // The client is set before loadUrl, so the first page's finish also reaches
        // onLoginPageFinished; redirects after a login and reloads after a failure pass through it
        // too.
        binding.loginWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                onLoginPageFinished(url)
            }
        }
        binding.loginWebView.loadUrl(loginPageUrl)
    }

    /**
     * Instagram's page sets sessionid and ds_user_id once the login succeeded. Without them the
     * user stays on the page.
     */
    private fun onLoginPageFinished(url: String) {
        // getCookie returns one "name=value; name=value" header for the URL, or null when it has
        // none, in which case the page is left as it is.
        val cookieHeader = CookieManager.getInstance().getCookie(url) ?: return

        // LinkedHashMap keeps the header order, so the saved cookie string lists cookies as the
        // page sent them; a repeated name keeps its last value but its first position.
        val cookies = LinkedHashMap<String, String>()
        for (part in cookieHeader.split(";")) {
            val pair = part.trim()
            // Only the first "=" splits, so a value that contains "=" stays whole: "a=b=c" gives
            // name "a" and value "b=c". A part with no "=" is dropped.
            if (pair.contains("=")) {
                cookies[pair.substringBefore("=")] = pair.substringAfter("=")
            }
        }

        val userId = cookies["ds_user_id"]
        // Returns while a query is already running, or before both cookies exist; an empty value
        // counts as missing, so pages before the login finishes stop here.
        if (isFetchingUser || cookies["sessionid"].isNullOrEmpty() || userId.isNullOrEmpty()) {
            return
        }

        // Each cookie is scoped to the host of the page that finished; a URL without a host passes
        // a null domain.
        saveCookies(cookies, Uri.parse(url).host, userId)

        // Set before the async call starts, so every page finish from now on is ignored until
        // OnFailure clears it; OnSuccess leaves it set because the activity is closed.
        isFetchingUser = true
        binding.progressBarLayout.visibility = View.VISIBLE
        // This activity is passed both as the callback and as the context, so the result comes
        // back to OnSuccess or OnFailure below.
        InstagramPrivate(Constants.URL_QUERY_USER, arrayOf(userId), this, this).startAsyncTaskInParallel()
    }

    /**
     * Saves the session the way the rest of the app reads it: the selected cookie (marked as a web
     * login, so follows go through the web API) and the "cookies" / "cookie" preferences from
     * which SplashActivity rebuilds it.
     */
    private fun saveCookies(cookies: Map<String, String>, host: String?, userId: String) {
        // Each pair becomes a client cookie on the page host with path "/", and is appended as
        // "name=value;", trailing semicolon included: {a=1, b=2} gives "a=1;b=2;".
        val cookieList = ArrayList<Cookie>()
        val simpleCookie = StringBuilder()
        for ((name, value) in cookies) {
            val cookie = BasicClientCookie(name, value)
            cookie.domain = host
            cookie.path = "/"
            cookieList.add(cookie)
            simpleCookie.append(name).append("=").append(value).append(";")
        }
        // With no csrftoken, an empty string is saved both as the "cookie" preference and as the
        // model's gui.
        val csrfToken = cookies["csrftoken"] ?: ""

        SharePref.getInstance().setCookies(cookieList)
        SharePref.getInstance().cookie = csrfToken

        // finalCookie and simpleCookie get the same string.
        val selectedCookie = CookieModel()
        selectedCookie.finalCookie = simpleCookie.toString()
        selectedCookie.simpleCookie = simpleCookie.toString()
        selectedCookie.gui = csrfToken
        selectedCookie.userId = userId
        selectedCookie.userLoginWithInstagramWeb = true
        SharePref.getInstance().setSelectedUserCookie(selectedCookie)
    }

    override fun OnSuccess(key: String, response: Any) {

        // A response that is not a JSONObject, or whose status is not "ok" in any letter case,
        // takes the same path as a failed request.
        val mainObject = response as? JSONObject
        if (mainObject == null || !MyApplication.getkeyValue_Str(mainObject, "status").equals("ok", ignoreCase = true)) {
            OnFailure(key, response)
            return
        }

        // Gson maps the whole response onto UserLoginModel, and the profile fields come from its
        // user object; a response without one is treated as a failure too.
        val userObject = GsonBuilder().create()
            .fromJson(mainObject.toString(), UserLoginModel::class.java).user
        if (userObject == null) {
            OnFailure(key, response)
            return
        }
        // pk is turned into a string once and used as the key in preferences, in the DB row and
        // for the realm.
        val pk = userObject.pk.toString()

        SharePref.getInstance().setPreference(SharePref.USER_ID, pk)
        SharePref.getInstance().setPreference(SharePref.USERNAME, userObject.username)
        SharePref.getInstance().setPreference(SharePref.USER_PIC, userObject.profile_pic_url)
        SharePref.getInstance().setPreference(SharePref.FULL_NAME, userObject.full_name)
        SharePref.getInstance().setBooleanPreference(SharePref.SEND_PURCHASE_EVENT_USER_FIRST_LOGIN, true)
        SharePref.getInstance().setLongPreference(SharePref.LOGIN_DATE_TIME, System.currentTimeMillis())
        SharePref.getInstance().setBooleanPreference(SharePref.IS_LOGGED, true)

        // The DB is opened and closed around a single check-then-insert, so a user who logged in
        // before keeps the existing row, with the name and picture stored the first time.
        val myDbHelper = DBAdapter(this)
        myDbHelper.open()
        if (!myDbHelper.isUserExist(pk)) {
            myDbHelper.insertUserData(pk, userObject.username, userObject.full_name, userObject.profile_pic_url, "")
        }
        myDbHelper.close()

        // The current user's realm is set before MainActivity opens, so the next screen starts on
        // this account's data.
        MyApplication.setCurrentUserRealm(pk)

        startActivity(Intent(this, MainActivity::class.java))
        // Back from MainActivity must not come back to the login or splash screen.
        finishAffinity()
    }

    /**
     * The user could not be fetched with the session: it is dropped and the login page is shown
     * again.
     */
    override fun OnFailure(key: String, error: Any) {
        // Cleared so that, once the reloaded page finishes with a session again, a new query can
        // start.
        isFetchingUser = false
        binding.progressBarLayout.visibility = View.GONE
        MyApplication.clearCookies()
        // The same page as the first load is shown, and its finish goes through
        // onLoginPageFinished again.
        binding.loginWebView.loadUrl(loginPageUrl)
    }
}
