/*
 * Splash screen that either resumes a saved session straight into MainActivity or sets up the
 * login screen with its animations, legal links and login button. All state is shared through
 * SharePref. OnSuccess writes the user pk and a boolean session flag, OnFailure and a login click
 * wipe them, and onCreate reads both to pick its path. Independently of that path, onCreate
 * fetches remote config, stores the WebView user agent and the advertising id. The launch extra
 * read by checkExtras must be in place before any startMainAct call, because that is where the
 * target fragment is chosen.
 */
package com.evvavik.evvavik.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.Html
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.gson.GsonBuilder
import com.evvavik.evvavik.R
import com.evvavik.evvavik.db.DBAdapter
import com.evvavik.evvavik.instagram.api.MobileArtService
import com.evvavik.evvavik.interfaces.InstaPrivateCallBack
import com.evvavik.evvavik.models.ConfigResponseModel
import com.evvavik.evvavik.models.CookieModel
import com.evvavik.evvavik.models.UserLoginModel
import com.evvavik.evvavik.utils.AnalyticsEventsLogHelper
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.MyApplication
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.utils.MyBounceInterpolator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.ResourceSubscriber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONObject

class SplashActivity : AppCompatActivity(), InstaPrivateCallBack {

    // Instance Variable

    private var zoomAnimation: Animation? = null
    private var moveAnimation: Animation? = null
    private var lastClickTime: Long = 0
    /**
     * Set only by checkExtras and never cleared. startMainAct reads it to decide whether to
     * forward the stalkers fragment request to MainActivity.
     */
    private var isExtras = false

    private val SECOND_MILLIS = 1000
    private val MINUTE_MILLIS = 60 * SECOND_MILLIS
    private val HOUR_MILLIS = 60 * MINUTE_MILLIS
    /**
     * Equals 86,400,000 ms and is the threshold used by diffTimeComparison.
     */
    private val DAY_MILLIS = 24 * HOUR_MILLIS

    private fun checkExtras() {

        val launchIntent = intent
        if (launchIntent.extras != null) {

            // Matching ignores case, so "Stalkers" or "STALKERS" also set the flag; any other
            // value or a missing key leaves it false.
            val extra = launchIntent.extras!!.getString("openFragment")
            if (extra != null && extra.equals("stalkers", ignoreCase = true)) {

                isExtras = true
            }
        }
    }

    // Returns true if at least a day has passed between the given time (seconds or milliseconds) and now
    private fun diffTimeComparison(now: Long, next: Long): Boolean {
        var nextSeconds = next
        // Values below 10^12 are taken as seconds and scaled to milliseconds. For example,
        // 1,000,000,000 becomes 1,000,000,000,000, while a stored millisecond timestamp passes
        // through unchanged.
        if (nextSeconds < 1000000000000L) {
            nextSeconds *= 1000L
        }
        // Future, zero or negative times give false. For example, with now - next = 90,000,000 ms,
        // the result is true because 90,000,000 ≥ 86,400,000.
        return nextSeconds <= now && nextSeconds > 0 && now - nextSeconds >= DAY_MILLIS
    }

    private fun fabricAnswersData() {
        // Save First Time Start App and Last Time Start App

        val now = System.currentTimeMillis()
        val lastTime = SharePref.getLongPreference("user_active_time")

        // When User login first time
        val countryData = Bundle()
        countryData.putString("Country", MyApplication.getLocaleCountry())
        // With no positive stored time the user counts as new. In that case diffTimeComparison
        // also returns false, because 0 fails its > 0 check, so only the new-user event fires.
        if (lastTime <= 0) {

            AnalyticsEventsLogHelper.getInstance(this)
                .logEventToAll("new_users_by_country", countryData)
        }

        // Fires at most once per launch, and only when the previous recorded launch was at least a
        // day ago.
        if (diffTimeComparison(now, lastTime)) {
            AnalyticsEventsLogHelper.getInstance(this)
                .logEventToAll("active_users_by_country", countryData)
        }

        // Overwritten on every call, so the next day comparison is measured from this launch
        // rather than from the last time the active event fired.
        SharePref.getInstance().setLongPreference("user_active_time", now)
    }

    override fun OnSuccess(key: String, response: Any) {

        MyApplication.PrintLogInfo("---Splash Login : ", response.toString())

        // Throws ClassCastException if the callback delivers anything other than a JSONObject.
        val mainObject = response as JSONObject

        val status = MyApplication.getkeyValue_Str(mainObject, "status")
        // Any status other than "ok" (compared without case) does nothing, so the splash screen
        // stays as it is.
        if (status.equals("ok", ignoreCase = true)) {
            val gson = GsonBuilder().create()
            val model = gson.fromJson(
                mainObject.toString(),
                UserLoginModel::class.java
            )
            val userObject = model.user
            SharePref.getInstance()
                .setPreference("l.sdlkjdfkldkjbasdlnlasdnjl", (userObject?.pk).toString())
            SharePref.getInstance()
                .setPreference("jklsdfjksdfjklsdfjkjk", userObject?.username)
            SharePref.getInstance()
                .setPreference("asdasdagfhdfdxb", userObject?.profile_pic_url)
            SharePref.getInstance()
                .setPreference("asdafhyrfkdgtujf", userObject?.full_name)

            fabricAnswersData()

            startMainAct()
            // After successfully user login we will redirect page to Mainn activity
        }
    }

    /**
     * Resets the boolean session flag, then clears cookies and every shared preference, so the
     * next launch takes the login path.
     */
    override fun OnFailure(key: String, error: Any) {

        SharePref.getInstance().setBooleanPreference("k,ghlkglgjfaiskdgksfs", false)
        MyApplication.clearCookies()
        SharePref.getInstance().ClearSharePref()
    }

    private fun instaReportAnimMenuTop() {

        val btnAnim = AnimationUtils.loadAnimation(this, R.anim.bounce)
        val interpolator = MyBounceInterpolator(0.2, 10.0)
        btnAnim.interpolator = interpolator
    }

    /**
     * This function prints log info when debugging
     * @param logString - String to show
     */
    private fun logWhenDebugging(logString: String) {

        if (MyApplication.isDebug) {
            Log.e(Constants.TAG, logString)
        }
    }

    private fun loginPrivate() {

        // Reads the pk stored by OnSuccess and hands it to setCurrentUserRealm before MainActivity
        // starts.
        val pk = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl")

        MyApplication.setCurrentUserRealm(pk)

        startMainAct()
    }

    private fun onLoginButtonClick() {
        // Ignore repeated clicks within 700 ms
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // Debounce: clicks within 700 ms of the last accepted one are ignored. lastClickTime is
        // only updated after the login screen is started.
        if (elapsedRealtime - lastClickTime < 700) {
            return
        }

        // Wipes cookies and all preferences before login, so the new session does not inherit any
        // previous account's data.
        MyApplication.clearCookies()
        SharePref.getInstance().ClearSharePref()

        val loginIntent = Intent(this, InstaLoginActivity::class.java)
        startActivity(loginIntent)
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun startMainAct() {

        if (isExtras) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("openFragment", "stalkers")
            startActivity(intent)

        } else {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        // Finishes this activity and those below it in the task, so Back from MainActivity does
        // not return to the splash screen.
        finishAffinity()
    }

    fun clearCookies() {

        // API 22+ uses the asynchronous removeAllCookies plus flush, and any exception there is
        // swallowed. Older versions use the CookieSyncManager sequence instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {

                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()

            } catch (e: Exception) {

            }

        } else {

            val cookieSyncMngr = CookieSyncManager.createInstance(this)
            cookieSyncMngr.startSync()
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            cookieManager.removeSessionCookie()
            cookieSyncMngr.stopSync()
            cookieSyncMngr.sync()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Window features must be requested before setContentView, so this call stays above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_splash)

        // Runs before any route that can reach startMainAct, so the launch extra is already
        // reflected in isExtras.
        checkExtras()

        // Initialize Max Follower Count Setting in Preferences
        SharePref.getInstance().setIntPreference(
            SharePref.FOLLOWER_REQUEST_LIMIT,
            Constants.MAX_USER_UNFOLLOWER_COUNT
        )

        // Initialize Max Follower Time Setting in Preferences
        SharePref.getInstance().setLongPreference(
            SharePref.FOLLOWER_REQUEST_TIME_LIMIT,
            Constants.MAX_USER_UNFOLLOWER_TIME_MILLISECOND
        )

        SharePref.getInstance().checkAndResetUserSeeRewardedVideoForInsights()

        // Asynchronous, and started whatever the connectivity; its values land in preferences
        // whenever the response arrives.
        getClientConfig()

        // Initialize that the user has not seen the "Why Don't You Follow Me" page
        SharePref.getInstance().setBooleanPreference(SharePref.USER_SAW_WHY_DONT_YOU_PAGE, false)

        // When offline, none of the login flow runs. The dialog's click recreates the activity,
        // rerunning onCreate, only if a connection exists by then.
        if (!MyApplication.getInstance().isConnectingToInternet() && !this.isFinishing) {

            MyApplication.popErrorMsg(
                this.getString(R.string.err_internet),
                this,
                SweetAlertDialog.OnSweetClickListener {

                    if (MyApplication.getInstance().isConnectingToInternet() && !this.isFinishing) {
                        this.recreate()
                    }
                }
            )
        } else run loginFlow@{

            // Resume path: requires the boolean flag that OnFailure resets and a non-empty stored
            // pk.
            if (SharePref.getInstance().getBooleanPreference("k,ghlkglgjfaiskdgksfs")) {

                val pkValue = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl")

                if (pkValue.length > 0) {

                    val cookie: CookieModel? =
                        SharePref.getInstance().selectedUserCookie

                    // Rebuilds the selected cookie only when none with a userId exists. Stored
                    // cookies are joined as name=value; pairs, for example a=1 and b=2 become
                    // "a=1;b=2;". If no cookie list is stored, nothing is saved.
                    if (cookie?.userId == null) {

                        val strBuild = StringBuilder()
                        if (SharePref.getInstance().cookies != null) {

                            for (storedCookie in SharePref.getInstance().cookies!!) {
                                strBuild.append(storedCookie.name)
                                strBuild.append("=")
                                strBuild.append(storedCookie.value)
                                strBuild.append(";")
                            }
                            val selectedCookie = CookieModel()

                            selectedCookie.finalCookie = strBuild.toString()
                            selectedCookie.simpleCookie = strBuild.toString()
                            selectedCookie.gui = SharePref.getInstance().cookie
                            selectedCookie.userId = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl")
                            SharePref.getInstance().setSelectedUserCookie(selectedCookie)
                        }
                    }

                    // The first-time flag is set to true right after, so these per-user cache keys
                    // are removed only once.
                    if (!SharePref.getInstance().isFirstTime()) {
                            SharePref.getInstance().removeKey("top_followers_user_next_refresh_date" + SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                            SharePref.getInstance().removeKey("top_followers_" + SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl"))
                            SharePref.getInstance().setIsFirstTime(true)
                    }

                    loginPrivate()
                    return@loginFlow
                }
            }

            // Login path: no usable session was found.
            SharePref.getInstance().setPreference("active_user_email", "")

            zoomAnimation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.zoom_in)
            moveAnimation =
                AnimationUtils.loadAnimation(applicationContext, R.anim.loginbtn_animtion)

            instaReportAnimMenuTop()

            // Calls the activity's own clearCookies, not the MyApplication one.
            clearCookies()

            val myDbHelper = DBAdapter(this)
            myDbHelper.open()

            // Only logs stored users in debug builds. A missing column makes getColumnIndex return
            // -1, which throws inside the try, and the loop is abandoned.
            val allUserCursor = myDbHelper.allUser
            try {
                if (allUserCursor.moveToFirst()) {
                    do {
                        logWhenDebugging(
                            "$$$ PK : " + allUserCursor.getString(allUserCursor.getColumnIndex("InstaID")) +
                                    "\t Username : " + allUserCursor.getString(allUserCursor.getColumnIndex("InstaName")) +
                                    "\t Fullname : " + allUserCursor.getString(allUserCursor.getColumnIndex("FullName")) +
                                    "\t Pic : " + allUserCursor.getString(allUserCursor.getColumnIndex("InstaImage"))
                        )
                    } while (allUserCursor.moveToNext())
                }
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }

            // Placed after the try rather than in a finally, but the catch swallows every
            // Exception, so the cursor and database are still closed when the loop fails.
            allUserCursor.close()
            myDbHelper.close()


            // Runs after 2000 ms on the main thread's looper, which is the thread that created the
            // Handler.
            Handler().postDelayed({

                // Connectivity and the session are checked again because either may have changed
                // during the delay.
                if (!MyApplication.getInstance().isConnectingToInternet() && !this@SplashActivity.isFinishing) {

                    MyApplication.popErrorMsg(
                        getString(R.string.err_internet),
                        this@SplashActivity
                    )

                    return@postDelayed
                }

                if (SharePref.getInstance().getBooleanPreference("k,ghlkglgjfaiskdgksfs")) {

                    val pkValue = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl")

                    if (pkValue.length > 0) {
                        loginPrivate()
                        return@postDelayed
                    }
                }

                // Reached only when neither offline nor resumable; the login button line then
                // plays its entry animation.
                val loginImg = findViewById<View>(R.id.loginbtnLine)
                loginImg?.startAnimation(moveAnimation)

            }, 2000)
        }

        // API 24+ uses FROM_HTML_MODE_LEGACY and adds a line break before the terms text. Older
        // versions use the single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val termsOfUseTV = findViewById<TextView>(R.id.termsOfUseTV)
            if (termsOfUseTV != null) {
                val termsOfUse = "<b><br/>" + getString(R.string.terms_of_use) + "</b>"
                val privacyPolicy = "<b>" + getString(R.string.privacy_policy) + "</b>"
                // Each occurrence of the terms and privacy strings inside login_terms_privacy is
                // wrapped in bold. The match is case-sensitive, so a differently cased phrase
                // stays plain.
                termsOfUseTV.text = Html.fromHtml(
                    getString(R.string.login_terms_privacy).replace(getString(R.string.terms_of_use), termsOfUse, false).replace(getString(R.string.privacy_policy), privacyPolicy, false), Html.FROM_HTML_MODE_LEGACY
                )
            }
        } else {
            val termsOfUseTV = findViewById<TextView>(R.id.termsOfUseTV)
            if (termsOfUseTV != null) {
                val termsOfUse = "<b>" + getString(R.string.terms_of_use) + "</b>"
                val privacyPolicy = "<b>" + getString(R.string.privacy_policy) + "</b>"
                termsOfUseTV.text = Html.fromHtml(
                    getString(R.string.login_terms_privacy).replace(getString(R.string.terms_of_use), termsOfUse, false).replace(getString(R.string.privacy_policy), privacyPolicy, false)
                )
            }
        }

        val termsOfUseView = findViewById<View>(R.id.termsOfUseView)
        termsOfUseView?.setOnClickListener {
            // Both links open the same activity; only the title extra differs.
            val myIntent = Intent(this@SplashActivity, PrivacyPolicyActivity::class.java)
            myIntent.putExtra("title", resources.getString(R.string.terms_of_use))
            startActivity(myIntent)
        }

        val privacyPolicyView = findViewById<View>(R.id.privacyPolicyView)
        privacyPolicyView?.setOnClickListener {
            val myIntent = Intent(this@SplashActivity, PrivacyPolicyActivity::class.java)
            myIntent.putExtra("title", resources.getString(R.string.privacy_policy))
            startActivity(myIntent)
        }

        val layoutLogin = findViewById<ConstraintLayout>(R.id.layoutLogin)
        layoutLogin?.setOnClickListener {
            onLoginButtonClick()
        }

        try {
            // A throwaway WebView is created just to read its default user agent string. Any
            // failure, such as WebView being unavailable, leaves the stored value unchanged.
            val uaSettings = WebView(this).settings
            val customUA = uaSettings.userAgentString
            SharePref.getInstance().setPreference("asdasdasdasdasdasdasdasasjdasdhasjdkahsdjkahdkjasda", customUA)
        } catch (e: Exception) {
            if (e.message != null) {
                e.message.toString().contains("webview")
            }
        }

        // getAdvertisingIdInfo blocks and must not run on the main thread, so it is moved to the
        // IO dispatcher. A null id is not stored, which keeps any earlier value.
        GlobalScope.launch(Dispatchers.IO) {
            val idfaKey = getIdfaKey()
            if (idfaKey != null) {
                SharePref.getInstance().setPreference("ksdhgodlghsdjlghladjksghlsjdhngjlshlgjshdjlgnljkdsfhjlsdasdasadadasxx", idfaKey)
            }
        }

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // Physical pixel height decides visibility. For example, 1280 hides the terms text and
        // 1920 keeps it. The !! throws if the layout lacks termsOfUseTV.
        if (height <= 1280) {
           val textview = findViewById<TextView>(R.id.termsOfUseTV)!!
            textview.visibility = View.GONE
        }

    }

    private fun getIdfaKey(): String? {
        try {
            // Returns null on any exception, and may also return null when the id itself is null.
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
            return adInfo.id
        }catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        }catch (e: GooglePlayServicesRepairableException) {
            e.printStackTrace()
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    private fun getClientConfig(){
        val apiService = MobileArtService()
        val requests = CompositeDisposable()
        val callValidate = apiService.clientConfig

        requests.add(
                callValidate
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ResourceSubscriber<ConfigResponseModel>() {
                            // Copies six server config values into preferences, which other
                            // screens read later.
                            override fun onNext(inAppValidateModel: ConfigResponseModel) {

                                SharePref.getInstance().setBooleanPreference("showRatePopup", inAppValidateModel.config.android_rate_pop_up)

                                SharePref.getInstance().setIntPreference("ratePopupPointFromServer", inAppValidateModel.config.android_rate_point)

                                SharePref.getInstance().setBooleanPreference("showPaywallInfo", inAppValidateModel.config.is_price_discounted_a)

                                SharePref.getInstance().setIntPreference(SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_INTERVAL_FROM_SERVER, inAppValidateModel.config.android_rewarded_pro_interval)

                                SharePref.getInstance().setIntPreference(SharePref.USER_SEE_REWARDED_VIDEO_FOR_STORY_INSIGHTS_FROM_SERVER, inAppValidateModel.config.android_rewarded_pro_limit)

                                SharePref.getInstance().setInterstitialAdCapSeconds(inAppValidateModel.config.interstitial_ad_cap_seconds)
                            }

                            // Errors are only printed, so preferences keep whatever values were
                            // stored before.
                            override fun onError(t: Throwable) {
                                println("onError")
                            }

                            override fun onComplete() {
                                println("onComplete")
                            }
                        })
        )
    }
}
