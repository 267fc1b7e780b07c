/*
 * Shows one tracked user's profile screen: a header with name, picture, relationship and counts,
 * plus a media tab and a likes tab. onCreate loads the TrackedInstagramUser from Realm by the
 * userId extra, shares that id with both tab fragments through DataManager, and calls setData,
 * which fills the header and starts getUserDetails. A successful details response stores fresh
 * counts through setDetails and starts getMedia. Its pages collect in the companion's userMedia
 * list, which MediaTabFragment shows, and reaching the bottom of the scroll view fetches the next
 * page. The follow button sends requests via RxJava and writes the result onto the stored user,
 * whose change listener reruns setData.
 */
package com.evvavik.evvavik.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TabHost
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTabHost
import androidx.fragment.app.FragmentTransaction

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.gson.GsonBuilder
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.MyLikedPhotoMediaAdapter
import com.evvavik.evvavik.adapter.UserMediaAdapter
import com.evvavik.evvavik.fragments.ImagesDialog
import com.evvavik.evvavik.fragments.MyLikedImagesFragment
import com.evvavik.evvavik.instagram.api.InstagramPrivate
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService
import com.evvavik.evvavik.instagram.api.WebApiTrackingService
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramActivity
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.interfaces.InstaPrivateCallBack
import com.evvavik.evvavik.interfaces.SingleClickListener
import com.evvavik.evvavik.models.MediaModel
import com.evvavik.evvavik.models.RelationModel
import com.evvavik.evvavik.models.SelfInfoModel
import com.evvavik.evvavik.models.StoryUserItemModel
import com.evvavik.evvavik.ui.CircleImageView
import com.evvavik.evvavik.ui.ExpandableHeightGridView
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.MyApplication
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.dismissUnfollowRequestEndedDialog
import com.evvavik.evvavik.utils.showUnfollowRequestEndedDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.Sort

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Companion state (userMedia, fetchingMediaOfUser, isAccountDeactivated) is shared with the nested
 * fragments and is not tied to one instance, so onCreate resets the parts it relies on before the
 * tabs are built.
 */
class UserDetailActivity : AppCompatActivity() {
    /**
     * Managed Realm object for the shown user, looked up in onCreate by the userId extra. It is
     * null when no stored user matches; setData then only sets the button listener and padding.
     */
    private var currentSelectedUser: TrackedInstagramUser? = null

    /**
     * False until the first getMedia request ends either way. While false, getMedia leaves the
     * loading panel as the layout shows it; afterwards each page request makes the panel visible
     * again.
     */
    private var visibleLoadingPanelForSecondTime: Boolean = false

    /**
     * Paging cursor for the feed. Passed as empty, it asks for the first page. After a response it
     * holds next_max_id, or empty when the response had none, which stops the scroll listener from
     * asking for more.
     */
    private var nextMaxId = ""

    /**
     * Read only by getRealm, which picks the default Realm when this is empty and the configured
     * one otherwise.
     */
    private var userId: String? = null

    /**
     * Context used for the follow button's colors and drawables in setData, which checks it for
     * null before each use.
     */
    private var userDetailActivity: Activity? = this

    /**
     * Holds the follow and unfollow subscriptions. onDestroy clears it so pending results are
     * disposed with the screen. It is created in onCreate, so the follow methods must not run
     * before that.
     */
    private var compositeDisposable: CompositeDisposable? = null

    private var mTabHost: FragmentTabHost? = null

    /**
     * Toggled each time the scroll view reaches the bottom, so only every other arrival there
     * requests a page.
     */
    private var stopTwice: Boolean = false

    /**
     * Stories from the stored story list whose owner is the shown user. They decide whether the
     * story frame is shown and whether tapping the picture opens StoriesActivity.
     */
    private var stories: List<StoryUserItemModel> = emptyList()

    /**
     * Time of the last StoriesActivity launch from SystemClock.elapsedRealtime, used to ignore
     * taps within 1500 ms of it.
     */
    private var lastClickTime: Long = 0

    /**
     * Sends a follow request for userId and hands the RelationModel to onUserFollowSuccess, or any
     * error to onUserFollowError. When SharePref reports that no more requests may be sent, only
     * the limit dialog is shown and nothing is sent.
     */
    private fun followUserWithUserId(userId: String) {
        if (SharePref.getInstance().canUserSendFollowRequest()) {
            // Accounts whose stored cookie marks a web login use the web API service; all others
            // use the private API service. Both paths share the same handlers.
            if (SharePref.getInstance().selectedUserCookie.userLoginWithInstagramWeb) {
                // Work runs on the computation scheduler and results return on the main thread,
                // where the handlers touch Realm and views. Adding the subscription to
                // compositeDisposable ties the request to this activity's lifetime.
                this.compositeDisposable!!.add(
                        WebApiTrackingService().followUserWithWebApi(userId)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer { model: RelationModel ->
                                    onUserFollowSuccess(
                                            model
                                    )
                                },
                                        Consumer { e: Throwable ->
                                            onUserFollowError(
                                                    e
                                            )
                                        })
                )
            } else {
                this.compositeDisposable!!.add(
                        PrivateApiTrackingService().followUserWithPrivateApi(userId)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer { model: RelationModel ->
                                    onUserFollowSuccess(
                                            model
                                    )
                                },
                                        Consumer { e: Throwable ->
                                            onUserFollowError(
                                                    e
                                            )
                                        })
                )
            }
        } else {
            showUnfollowRequestEndedDialog(this)
        }
    }

    /**
     * Fetches one page of the selected user's feed starting after maxId. An empty maxId requests
     * the first page. While the request runs, fetchingMediaOfUser is true and grid taps in
     * MediaTabFragment are ignored.
     */
    private fun getMedia(maxId: String) {
        // The first call, from getUserDetails, skips this. A later call from the scroll listener
        // shows the panel until the response hides it.
        if (visibleLoadingPanelForSecondTime) {
            findViewById<LinearLayout>(R.id.loadingPanel)?.visibility = View.VISIBLE
        }
        // Set before the request starts and cleared in both callbacks, so it covers only the time
        // a request is in flight.
        fetchingMediaOfUser = true
        // The user's id and the cursor are passed as the two arguments. OnSuccess receives the
        // response as a JSONObject.
        InstagramPrivate("https://i.instagram.com/api/v1/feed/user/",
                arrayOf(currentSelectedUser!!.userId, maxId), object : InstaPrivateCallBack {
            // On failure the panel is hidden and the busy flag cleared, but nextMaxId keeps its
            // value, so a later bottom scroll retries the same page.
            override fun OnFailure(key: String, error: Any) {
                System.out.println("--- UserModel media OnFailure : $error")
                findViewById<LinearLayout>(R.id.loadingPanel)?.visibility = View.GONE
                if (!visibleLoadingPanelForSecondTime) visibleLoadingPanelForSecondTime = true
                fetchingMediaOfUser = false
            }

            override fun OnSuccess(key: String, response: Any) {
                System.out.println("--- BlockersUserModel media : $response")
                val jsonObject = response as JSONObject
                // Gson maps the whole response onto MediaModel. Only next_max_id and items are
                // read here.
                val model = GsonBuilder().create().fromJson(
                        jsonObject.toString(),
                        MediaModel::class.java
                )

                // A missing next_max_id means the last page was reached. Storing empty makes the
                // scroll listener stop requesting.
                nextMaxId = if (model.next_max_id != null) {
                    model.next_max_id
                } else {
                    ""
                }

                // Both callbacks end the same way: they hide the panel, mark the first request as
                // finished and clear the busy flag.
                findViewById<LinearLayout>(R.id.loadingPanel)?.visibility = View.GONE
                if (!visibleLoadingPanelForSecondTime) visibleLoadingPanelForSecondTime = true
                fetchingMediaOfUser = false

                // While the list is still empty, the parsed items list replaces it, so the
                // reference held in userMedia changes. Otherwise the items are appended. Example:
                // pages of 12 and 12 items give a list of 24 after the second response.
                if (userMedia != null && userMedia!!.isEmpty()) {
                    userMedia = model.items
                } else {
                    userMedia?.addAll(model.items)
                }
                // The adapter is the one MediaTabFragment last created. It receives the current
                // list because the reference can change above. Nothing is updated if the tab has
                // not built an adapter yet.
                MediaTabFragment.adapter?.newDataReceived(userMedia!!)
            }
        }, this).startAsyncTaskInParallel()
    }

    /**
     * Fetches the user's profile. A Boolean response marks the account as deleted. A JSONObject
     * whose status is ok is stored through setDetails and, for a public account or one with the
     * iFollow flag set, starts the first media page.
     */
    private fun getUserDetails(userId: String) {
        InstagramPrivate("https://i.instagram.com/api/v1/users/",
                arrayOf(userId), object : InstaPrivateCallBack {
            // Failures are only logged; the header keeps the values already shown from Realm.
            override fun OnFailure(key: String, error: Any) {
                System.out.println("--- user details OnFailure : $error")

            }

            override fun OnSuccess(key: String, response: Any) {
                System.out.println("--- user details : $response")
                if (response is Boolean) {
                    // Padding is captured first because assigning a background drawable can
                    // replace it with the drawable's padding. It is reapplied after the new
                    // background is set.
                    val paddingLeft = findViewById<TextView>(R.id.btnFollow)!!.paddingLeft
                    val paddingTop = findViewById<TextView>(R.id.btnFollow)!!.paddingTop
                    val paddingRight = findViewById<TextView>(R.id.btnFollow)!!.paddingRight
                    val paddingBottom = findViewById<TextView>(R.id.btnFollow)!!.paddingBottom
                    // The button now shows the deleted-account label, which onBtnFollowClick does
                    // not act on.
                    findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.account_deleted)
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    applicationContext,
                                    R.color.White
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    applicationContext,
                                    R.drawable.buttonshape_layout_user_detail_you_follow
                            )
                    findViewById<TextView>(R.id.btnFollow)
                            ?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                    // The disabled button and the isAccountDeactivated flag keep the follow action
                    // and the likes grid from being used for a deleted account.
                    findViewById<TextView>(R.id.btnFollow)?.isEnabled = false
                    isAccountDeactivated = true
                } else {
                    val jsonObject = response as JSONObject
                    if (jsonObject.has("status")) {
                        try {
                            // Any status other than ok is ignored, and so is a JSON object without
                            // a status key.
                            if (jsonObject.getString("status").equals("ok", ignoreCase = true)) {
                                val model =
                                        GsonBuilder().create().fromJson(
                                                jsonObject.getJSONObject("user")
                                                        .toString(), SelfInfoModel::class.java
                                        )
                                // Reset so the getMedia call below starts from the first page.
                                nextMaxId = ""
                                setDetails(model)
                                // A private account without the iFollow flag gets no media
                                // request, and MediaTabFragment shows the private message for it.
                                // The iFollow value is the one stored in Realm at this moment.
                                if (!model.isIs_private || currentSelectedUser!!.getiFollow())
                                    getMedia(nextMaxId)
                            }
                        } catch (e: JSONException) {
                            // A missing user object or status value ends here without changing the
                            // screen.
                            e.printStackTrace()
                        }

                    }
                }
            }
        }, this).startAsyncTaskInParallel()
    }

    /**
     * Registers the bottom-of-scroll paging trigger on the outer NestedScrollView, which holds
     * both the header and the tab grids.
     */
    private fun gridViewImplementing() {
        findViewById<NestedScrollView>(R.id.scrollView)?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                    v: NestedScrollView?,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
            ) {
                // on scroll change we are checking when users scroll as bottom.
                val diff = v!!.getChildAt(0).measuredHeight -
                        v.measuredHeight
                // diff is the largest possible scrollY: content height minus viewport height.
                // Example: 3000 px of content in a 1800 px view gives 1200, so only scrollY 1200
                // counts as the bottom.
                if (scrollY == diff) {
                    // The first arrival loads and sets the flag; the next arrival only clears it.
                    // Arrivals therefore alternate between loading and not loading.
                    if (!stopTwice) {
                        stopTwice = true
                        // An empty cursor means either no page has been fetched yet or the last
                        // page was reached. In both cases no request is sent from here.
                        if (!"".equals(nextMaxId, ignoreCase = true))
                            getMedia(nextMaxId)
                    } else
                        stopTwice = false
                }
            }
        })
    }

    /**
     * Builds the two tabs in a fixed order, media at index 0 and likes at index 1, and swaps their
     * icons by index on each tab change. The order of the addTab calls and the indices used below
     * must stay in step.
     */
    private fun initializeTabs() {
        val icnTabLeftActive =
                ContextCompat.getDrawable(this, R.drawable.icn_tab_1_p)
        val icnTabLeftDeActive =
                ContextCompat.getDrawable(this, R.drawable.icn_tab_1_n)
        val icnTabRightActive =
                ContextCompat.getDrawable(this, R.drawable.icn_tab_2_p)
        val icnTabRightDeActive =
                ContextCompat.getDrawable(this, R.drawable.icn_tab_2_n)

        // setup must run before any addTab. Tab fragments are placed in the realtabcontent
        // container through the support fragment manager.
        mTabHost?.setup(this, supportFragmentManager, R.id.realtabcontent)
        // Indicators carry only an icon. The media tab starts with its active icon because
        // setUpPage selects it.
        mTabHost?.newTabSpec(TAB_MEDIA)?.setIndicator("", icnTabLeftActive)?.let {
            mTabHost?.addTab(
                    it, MediaTabFragment::class.java,
                    null
            )
        }
        mTabHost?.newTabSpec(TAB_LIKES)?.setIndicator("", icnTabRightDeActive)?.let {
            mTabHost?.addTab(
                    it, LikesTabFragment::class.java,
                    null
            )
        }
        mTabHost?.setBackgroundColor(
                ContextCompat.getColor(
                        this,
                        R.color.userDetailTabsBackgroundColor
                )
        )
        mTabHost?.setOnTabChangedListener(object : TabHost.OnTabChangeListener {
            override fun onTabChanged(tabId: String?) {
                // Each tab change scrolls back to the top, so the new grid is seen from its start.
                findViewById<NestedScrollView>(R.id.scrollView)!!.smoothScrollTo(
                        0, 0
                )
                // Each indicator view is cast to a LinearLayout whose first child is the icon
                // ImageView. An indicator layout built differently would make these casts throw.
                if (tabId == TAB_MEDIA) {
                    ((this@UserDetailActivity.mTabHost!!
                            .tabWidget.getChildAt(0) as LinearLayout)
                            .getChildAt(0) as ImageView)
                            .setImageDrawable(icnTabLeftActive)
                    ((this@UserDetailActivity.mTabHost!!
                            .tabWidget.getChildAt(1) as LinearLayout)
                            .getChildAt(0) as ImageView)
                            .setImageDrawable(icnTabRightDeActive)
                } else if (tabId == TAB_LIKES) {
                    ((this@UserDetailActivity.mTabHost!!
                            .tabWidget.getChildAt(0) as LinearLayout)
                            .getChildAt(0) as ImageView)
                            .setImageDrawable(icnTabLeftDeActive)
                    ((this@UserDetailActivity.mTabHost!!
                            .tabWidget.getChildAt(1) as LinearLayout)
                            .getChildAt(0) as ImageView)
                            .setImageDrawable(icnTabRightActive)
                }
                this@UserDetailActivity.mTabHost?.isFocusable = false
            }
        })
    }

    /**
     * Chooses the action from the button's current text, which setData and getUserDetails keep in
     * step with the relationship. Following asks for confirmation and then unfollows, follow sends
     * a follow, and requested withdraws the pending request through the unfollow path. Any other
     * text, such as the deleted-account label, does nothing.
     */
    private fun onBtnFollowClick() {
        if (findViewById<AppCompatTextView>(R.id.btnFollow)
                        ?.getText()
                        ?.toString()
                        .equals(getString(R.string.following), ignoreCase = true)) {
            val messageTitle: String = getString(R.string.unfollow)
            // The dialog body is the username followed by the unfollow label. A null user gives
            // only a leading space and the label.
            val msg = (currentSelectedUser?.username ?: "") + " " +
                    getString(R.string.unfollow)
            SweetAlertDialog(
                    this,
                    SweetAlertDialog.NORMAL_TYPE
            )
                    .setTitleText("")
                    .setContentText(msg)
                    .showCancelButton(true)
                    .setConfirmText(messageTitle)
                    .setCancelText(getString(R.string.cancel))
                    .setCancelClickListener(SweetAlertDialog.OnSweetClickListener { sDialog ->
                        sDialog?.dismissWithAnimation()
                    })
                    .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                        override fun onClick(sDialog: SweetAlertDialog?) {
                            sDialog?.dismissWithAnimation()
                            // The user is null only when onCreate found no Realm match; the
                            // unfollow is then skipped.
                            if (currentSelectedUser != null)
                                unFollowUserWithUserId(currentSelectedUser!!.userId)
                        }
                    })
                    .show()
        } else if (findViewById<AppCompatTextView>(R.id.btnFollow)
                        ?.getText()
                        ?.toString()
                        ?.equals(getString(R.string.follow), ignoreCase = true) == true) {
            // A missing user sends the request with an empty id.
            followUserWithUserId(currentSelectedUser?.userId ?: "")
        } else if (findViewById<AppCompatTextView>(R.id.btnFollow)
                        ?.getText()
                        ?.toString()
                        ?.equals(getString(R.string.requested), ignoreCase = true) == true) {
            unFollowUserWithUserId(currentSelectedUser?.userId ?: "")
        }
    }

    /**
     * Shared by follow and unfollow failures. It shows a snackbar only when the parent layout
     * exists and changes no stored state, so the button keeps its previous text.
     */
    private fun onUserFollowError(throwable: Throwable) {
        System.out.println("onUserFollowError " + throwable.localizedMessage)
        if (findViewById<RelativeLayout>(R.id.parentLayout) != null) {
            MyApplication.showSnackbar(
                    this, findViewById<RelativeLayout>(R.id.parentLayout),
                    getString(R.string.error_couldnt_send_follow_request), true
            )
        }
    }

    /**
     * Records a successful follow on the stored user, so the change listener registered in
     * onCreate redraws the header. A status other than ok writes nothing.
     */
    private fun onUserFollowSuccess(userRelation: RelationModel) {
        if (userRelation.status.equals("ok", ignoreCase = true)) {
            var realm: Realm?
            var ourUserInRealm: TrackedInstagramUser

            realm = MyApplication.getRealm()
            // A transaction is opened only when none is active. If one is already open, these
            // writes go into it and it is committed below.
            if (!realm!!.isInTransaction) realm.beginTransaction()
            // findFirst()!! requires the shown user to be stored in Realm under the id taken from
            // currentSelectedUser.
            ourUserInRealm = realm.where(TrackedInstagramUser::class.java).
                    equalTo("userId", currentSelectedUser!!.userId).findFirst()!!
            // Both iFollow and outgoingRequest take friendship_status.isFollowing, falling back to
            // true when the status object is missing. Example: a response with isFollowing false
            // leaves both flags false.
            ourUserInRealm.setiFollow(
                    userRelation.friendship_status?.isFollowing ?: true, realm
            )
            ourUserInRealm.setOutgoingRequest(
                    userRelation.friendship_status?.isFollowing ?: true, realm
            )
            // The follow time is stamped now and the unfollow time cleared, so only one of the two
            // is set.
            ourUserInRealm.setFollowedByMeAt(Date(), realm)
            ourUserInRealm.setUnfollowedByMeAt(null, realm)
            if (realm.isInTransaction) {
                realm.commitTransaction()
            }
        }
    }

    /**
     * Mirror of onUserFollowSuccess for unfollows: the flags fall back to false, the unfollow time
     * is stamped now and the follow time is cleared.
     */
    private fun onUserUnfollowSuccess(userRelation: RelationModel) {
        if (userRelation.status.equals("ok", ignoreCase = true)) {
            var realm: Realm?
            var ourUserInRealm: TrackedInstagramUser

            realm = MyApplication.getRealm()
            if (!realm!!.isInTransaction) realm.beginTransaction()
            ourUserInRealm = realm.where(TrackedInstagramUser::class.java).
                    equalTo("userId", currentSelectedUser!!.userId).findFirst()!!
            ourUserInRealm.setiFollow(
                    userRelation.friendship_status?.isFollowing ?: false, realm
            )
            ourUserInRealm.setOutgoingRequest(
                    userRelation.friendship_status?.isFollowing ?: false, realm
            )
            ourUserInRealm.setUnfollowedByMeAt(Date(), realm)
            ourUserInRealm.setFollowedByMeAt(null, realm)
            if (realm.isInTransaction) {
                realm.commitTransaction()
            }
        }
    }

    /**
     * Redraws the header from currentSelectedUser. detailsRequired also starts getUserDetails:
     * onCreate passes true once, while the Realm change listener passes false so stored updates do
     * not trigger another network fetch. fillNumbers writes the three counters.
     */
    private fun setData(detailsRequired: Boolean, fillNumbers: Boolean) {
        // Padding is read before any background change and restored at the end, because the
        // backgrounds set below can replace it.
        val paddingLeft = findViewById<TextView>(R.id.btnFollow)?.paddingLeft ?: 0
        val paddingTop = findViewById<TextView>(R.id.btnFollow)?.paddingTop ?: 0
        val paddingRight = findViewById<TextView>(R.id.btnFollow)?.paddingRight ?: 0
        val paddingBottom = findViewById<TextView>(R.id.btnFollow)?.paddingBottom ?: 0

        currentSelectedUser?.let {
            if (detailsRequired) getUserDetails(it.userId)
            // An empty full name falls back to the username.
            if (!"".equals(it.fullname, ignoreCase = true)) {
                findViewById<TextView>(R.id.tvFullname)?.text = it.fullname
            } else {
                findViewById<TextView>(R.id.tvFullname)?.text = it.username
            }
            // Only a non-empty high-resolution URL is loaded. Otherwise the picture loaded in
            // onCreate from the userImage extra stays.
            if (it.highResolutionProfilePicUrl != null && !it.highResolutionProfilePicUrl.equals(
                            "",
                            ignoreCase = true
                    ) && findViewById<CircleImageView>(R.id.ivProfilePic) != null
            ) {
                Picasso.get().load(it.highResolutionProfilePicUrl)
                        .placeholder(R.drawable.ic_launcher)
                        .error(R.drawable.ic_launcher)
                        .into(findViewById<CircleImageView>(R.id.ivProfilePic))
            }
            // The first pass sets the relationship label and a default button. Order matters:
            // mutual following wins over iFollow alone, which wins over followsMe alone, then a
            // recorded block, then no relationship.
            if (it.getiFollow() && it.followsMe) {
                findViewById<TextView>(R.id.tvRelation)?.text = getString(R.string.both_following)
                findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.following)
                findViewById<TextView>(R.id.tvRelation)?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icn_you_following,
                        0, 0, 0
                )
                if (userDetailActivity != null) {
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    userDetailActivity!!,
                                    R.color.userDetailFollowsYouButtonTextColor
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    userDetailActivity!!,
                                    R.drawable.buttonshape_layout_user_detail_follows_you
                            )
                }
            } else if (it.getiFollow()) {
                findViewById<TextView>(R.id.tvRelation)?.text = getString(R.string.you_follow)
                findViewById<TextView>(R.id.tvRelation)?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icn_arrow_green,
                        0, 0, 0
                )
                if (userDetailActivity != null) {
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    userDetailActivity!!,
                                    R.color.userDetailFollowsYouButtonTextColor
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    userDetailActivity!!,
                                    R.drawable.buttonshape_layout_user_detail_follows_you
                            )
                }

                findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.following)
            } else if (it.followsMe) {
                findViewById<TextView>(R.id.tvRelation)?.text = getString(R.string.follows_you)
                findViewById<TextView>(R.id.tvRelation)?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icn_arrow_thisuser,
                        0, 0, 0
                )
                if (userDetailActivity != null) {
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    userDetailActivity!!,
                                    R.color.White
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    userDetailActivity!!,
                                    R.drawable.buttonshape_layout_user_detail_you_follow
                            )
                }

                findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.follow)
            } else if (it.blockedMeAt != null) {
                // With a block recorded, the label reads no relationship and the button shows
                // follow but is disabled below.
                findViewById<TextView>(R.id.tvRelation)?.text = getString(R.string.no_relationship)
                findViewById<TextView>(R.id.tvRelation)?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icn_circle,
                        0, 0, 0
                )
                if (userDetailActivity != null) {
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    userDetailActivity!!,
                                    R.color.White
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    userDetailActivity!!,
                                    R.drawable.buttonshape_layout_user_detail_you_follow
                            )
                }

                findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.follow)
                findViewById<TextView>(R.id.btnFollow)?.isEnabled = false
            } else {
                findViewById<TextView>(R.id.tvRelation)?.text = getString(R.string.no_relationship)
                findViewById<TextView>(R.id.tvRelation)?.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icn_circle,
                        0, 0, 0
                )
                if (userDetailActivity != null) {
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    userDetailActivity!!,
                                    R.color.White
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    userDetailActivity!!,
                                    R.drawable.buttonshape_layout_user_detail_you_follow
                            )
                }

                findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.follow)
            }
            // The id stored under this preference key is the one LikesTabFragment uses as the
            // owner of liked posts. When the shown user has that id, the label and button are
            // hidden.
            if (SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl").equals(it.userId, ignoreCase = true)) {
                findViewById<TextView>(R.id.tvRelation)?.visibility = View.GONE
                findViewById<TextView>(R.id.btnFollow)?.visibility = View.GONE
            }
            // Counts are shortened by getShorterCount. Example: 1500 followers show as 1 followed
            // by the slider_count_with_k string.
            if (fillNumbers) {
                findViewById<TextView>(R.id.tvFollowerCount)?.text = getShorterCount(
                        it.followerCount, this
                )
            }
            if (fillNumbers) {
                findViewById<TextView>(R.id.tvFollowingCount)?.text = getShorterCount(
                        it.followingCount, this
                )
            }
            if (fillNumbers) {
                findViewById<TextView>(R.id.tvPhotosCount)?.text = getShorterCount(
                        it.mediaCount, this
                )
            }

            // The second pass overrides only the button, using the pending request state. Example:
            // iFollow false, followsMe true, outgoingRequest true and isPrivate true give the
            // follows you label from the first pass and a requested button here. With followsMe
            // false, the button shows follow.
            if (it.outgoingRequest && it.isPrivate) {
                if (it.followsMe && it.outgoingRequest) {
                    findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.requested)
                    if (userDetailActivity != null) {
                        findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                                ContextCompat.getColor(
                                        userDetailActivity!!,
                                        R.color.userDetailFollowsYouButtonTextColor
                                )
                        )
                        findViewById<TextView>(R.id.btnFollow)?.background =
                                ContextCompat.getDrawable(
                                        userDetailActivity!!,
                                        R.drawable.buttonshape_layout_user_detail_follows_you
                                )
                    }
                } else {
                    findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.follow)
                    if (userDetailActivity != null) {
                        findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                                ContextCompat.getColor(
                                        userDetailActivity!!,
                                        R.color.White
                                )
                        )
                        findViewById<TextView>(R.id.btnFollow)?.background =
                                ContextCompat.getDrawable(
                                        userDetailActivity!!,
                                        R.drawable.buttonshape_layout_user_detail_you_follow
                                )
                    }

                }
            } else if (it.getiFollow()) {
                // Without a pending private request, the iFollow flag gives the following button,
                // the same as in the first pass.
                findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.following)
                if (userDetailActivity != null) {
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    userDetailActivity!!,
                                    R.color.userDetailFollowsYouButtonTextColor
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    userDetailActivity!!,
                                    R.drawable.buttonshape_layout_user_detail_follows_you
                            )
                }

            } else if (currentSelectedUser?.followsMe == true) {
                // Reached when neither a pending private request nor iFollow applies but followsMe
                // is set. A user with none of these keeps the button from the first pass.
                findViewById<TextView>(R.id.btnFollow)?.text = getString(R.string.follow)
                if (userDetailActivity != null) {
                    findViewById<TextView>(R.id.btnFollow)?.setTextColor(
                            ContextCompat.getColor(
                                    userDetailActivity!!,
                                    R.color.White
                            )
                    )
                    findViewById<TextView>(R.id.btnFollow)?.background =
                            ContextCompat.getDrawable(
                                    userDetailActivity!!,
                                    R.drawable.buttonshape_layout_user_detail_you_follow
                            )
                }

            }
        }
        // The listener is set on every call, replacing the previous one, and it is set even when
        // currentSelectedUser is null.
        findViewById<TextView>(R.id.btnFollow)
                ?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onBtnFollowClick()

                    }

                })
        findViewById<TextView>(R.id.btnFollow)
                ?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    /**
     * Copies the fetched private flag and the follower, following and media counts onto the stored
     * user whose userId equals pk as a string. Nothing is written if no such user is stored.
     */
    private fun setDetails(otherUserModel: SelfInfoModel) {
        // The instance from MyApplication.getRealm is closed in finally, so it is released whether
        // or not the transaction throws. executeTransaction commits on success and cancels when
        // the block throws.
        var realm: Realm? = null
        try {
            realm = MyApplication.getRealm()
            realm?.executeTransaction { transactionRealm ->
                // Stores the freshly fetched profile counters on the tracked user
                transactionRealm.where(TrackedInstagramUser::class.java)
                        .equalTo("userId", otherUserModel.pk.toString())
                        .findFirst()
                        ?.let { user ->
                            user.setFollowerCount(otherUserModel.follower_count, transactionRealm)
                            user.setFollowingCount(otherUserModel.following_count, transactionRealm)
                            user.setIsPrivate(otherUserModel.isIs_private, transactionRealm)
                            user.setMediaCount(otherUserModel.media_count, transactionRealm)
                        }
            }
        } finally {
            if (realm != null) {
                realm.close()
            }
        }
    }

    /**
     * A null title leaves the toolbar text as laid out. onCreate passes the username, which is
     * null when no user was found.
     */
    private fun setTitle(title: String?) {
        if (title != null) {
            findViewById<TextView>(R.id.toolBarTitleFragment)?.text = title
        }
    }

    private fun setUpPage() {
        // Selects the media tab. initializeTabs must have added the tabs first.
        mTabHost?.currentTab = 0
    }

    /**
     * Opens StoriesActivity for the user with a shared-element transition from the profile
     * picture.
     */
    private fun startStoriesActivity(selectedUserId: String?, sharedImageView: ImageView) {
        // Taps within 1500 ms of the last launch are ignored. The time is recorded only after a
        // launch.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) {
            return
        }
        val intent = Intent(this, StoriesActivity::class.java)
        // The transition name goes into the intent, so the next screen can tag its own view, and
        // into the scene-transition options built below.
        intent.putExtra(
                "EXTRA_ANIMAL_IMAGE_TRANSITION_NAME",
                ViewCompat.getTransitionName(sharedImageView)
        )
        intent.putExtra("selectedUserId", selectedUserId)
        val transitionName: String? = ViewCompat.getTransitionName(sharedImageView)
        var options: ActivityOptionsCompat? = null
        if (transitionName != null) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this, sharedImageView,
                    transitionName
            )
        }
        startActivity(intent, options!!.toBundle())
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Sends an unfollow, which also withdraws a pending request. Like followUserWithUserId, it is
     * gated by SharePref's request limit and picks the web or private API by the login type.
     * Success goes to onUserUnfollowSuccess and failure to the shared error handler.
     */
    @SuppressLint("MissingPermission")
    private fun unFollowUserWithUserId(userId: String) {
        if (SharePref.getInstance().canUserSendFollowRequest()) {
            if (SharePref.getInstance().selectedUserCookie.userLoginWithInstagramWeb) {
                this.compositeDisposable!!.add(
                        WebApiTrackingService().unFollowUserWithWebApi(userId)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        Consumer { model: RelationModel ->
                                            onUserUnfollowSuccess(
                                                    model
                                            )
                                        },
                                        Consumer { e: Throwable ->
                                            onUserFollowError(
                                                    e
                                            )
                                        })
                )
            } else {
                this.compositeDisposable!!.add(
                        PrivateApiTrackingService().unFollowUserWithPrivateApi(userId)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        Consumer { model: RelationModel ->
                                            onUserUnfollowSuccess(
                                                    model
                                            )
                                        },
                                        Consumer { e: Throwable ->
                                            onUserFollowError(
                                                    e
                                            )
                                        })
                )
            }
        } else {
            showUnfollowRequestEndedDialog(this)
        }
    }

    /**
     * Returns the default Realm for an empty userId and one opened with MyApplication's
     * configuration otherwise. userId must be set before this is called.
     */
    fun getRealm(): Realm {
        return if (userId!!.equals("", ignoreCase = true)) {
            Realm.getDefaultInstance()
        } else {
            Realm.getInstance(MyApplication.getConfig())
        }
    }

    /**
     * Media tab: shows the user's posts from the shared userMedia list, or a private-account
     * message when the account is private and the iFollow flag is not set.
     */
    class MediaTabFragment : Fragment() {
        private var currentSelectedUser: TrackedInstagramUser? = null
        private var lastClickTime: Long = 0

        companion object {
            /**
             * Static so the activity's getMedia can hand each new page to whichever adapter this
             * tab last created.
             */
            var adapter: UserMediaAdapter? = null
        }

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            super.onCreateView(inflater, container, savedInstanceState)

            // Both tabs inflate the same placeholder layout and differ only in what they put into
            // it.
            return inflater.inflate(R.layout.fragment_detail_placeholder, container, false)
        }

        /**
         * Listeners are removed here and in onPause, and the request-limit dialog is dismissed
         * together with the fragment.
         */
        override fun onDestroy() {
            currentSelectedUser?.removeAllChangeListeners()
            activity?.let { dismissUnfollowRequestEndedDialog(it) }
            super.onDestroy()
        }

        override fun onPause() {
            super.onPause()
            currentSelectedUser?.removeAllChangeListeners()
        }

        /**
         * The user id comes from DataManager, which the activity sets in onCreate before building
         * the tabs, so this tab reads the same user as the header.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            requireView().findViewById<TextView>(R.id.tvLastUpdate)?.visibility = View.VISIBLE
            // changeTvPrivate fills in the private message once; setUserData then decides whether
            // the message or the grid is visible.
            changeTvPrivate()

            var currentSelectedUserId = DataManager.instance.currentSelectedUser
            currentSelectedUser = MyApplication.getRealm().where(
                    TrackedInstagramUser::class.java
            ).equalTo(
                    "userId",
                    currentSelectedUserId
            ).findFirst()
            // Runs once directly, then again on each stored change of the user through the
            // listener.
            setUserData(currentSelectedUser)
            currentSelectedUser?.addChangeListener<TrackedInstagramUser>(
                    RealmChangeListener { user: TrackedInstagramUser? -> setUserData(user) })
            requireView().findViewById<GridView>(R.id.gridview_photos)?.visibility = View.VISIBLE
            setMargin()

            if (currentSelectedUser != null)
                currentSelectedUser!!.addChangeListener<TrackedInstagramUser>(
                        RealmChangeListener { user: TrackedInstagramUser? -> setUserData(user) })
        }

        private fun changeTvPrivate() {
            requireView().findViewById<TextView>(R.id.tvPrivate)
                    ?.setText(getString(R.string.user_private_message))
            activity?.let { fragmentActivity ->
                val icnLock: Drawable? = ContextCompat.getDrawable(
                        fragmentActivity,
                        R.drawable.icn_lock
                )
                requireView().findViewById<TextView>(R.id.tvPrivate)
                        ?.setCompoundDrawablesWithIntrinsicBounds(null, icnLock, null, null)
                requireView().findViewById<TextView>(R.id.tvPrivate)?.setTextColor(
                        ContextCompat.getColor(
                                fragmentActivity,
                                R.color.White
                        )
                )
                requireView().findViewById<TextView>(R.id.tvPrivate)?.visibility = View.VISIBLE
            }
        }

        /**
         * Resolves the theme's actionBarSize attribute to pixels. Returns 0 when the attribute
         * cannot be resolved or the fragment has no activity.
         */
        private fun getStatusBarHeight(): Int {
            val tv = TypedValue()
            if (activity?.theme?.resolveAttribute(
                            android.R.attr.actionBarSize,
                            tv, true
                    ) == true
            ) {
                return TypedValue.complexToDimensionPixelSize(
                        tv.data, resources.displayMetrics
                )
            }
            return 0


        }

        /**
         * Sets the placeholder's top margin to the getStatusBarHeight value minus 6 dp. Example:
         * density 2.0 and a 112 px result give 112 - 12 = 100 px. Without a context the density is
         * 0, so nothing is subtracted.
         */
        private fun setMargin() {

            val scale = context?.resources?.displayMetrics?.density ?: 0F
            val margin = (6 * scale).toInt()

            val statusBarHeight = getStatusBarHeight()
            val positionTop = statusBarHeight - margin

            val linearPanelLayoutParams = requireView().findViewById<RelativeLayout>(R.id.rel_detail_placeholder)!!
                    .layoutParams as ViewGroup.MarginLayoutParams
            linearPanelLayoutParams.setMargins(0, positionTop, 0, 0)
            requireView().findViewById<RelativeLayout>(R.id.rel_detail_placeholder)!!
                    .layoutParams = linearPanelLayoutParams

        }

        /**
         * Visibility rule: a private account whose iFollow flag is false shows only the private
         * message. Every other case, including a null user, shows the grid and the last update
         * text.
         */
        private fun setUserData(currentSelectedUser: TrackedInstagramUser?) {
            if (currentSelectedUser != null && currentSelectedUser.isPrivate) {
                if (!currentSelectedUser.getiFollow()) {
                    requireView().findViewById<TextView>(R.id.tvLastUpdate)?.visibility = View.GONE

                    requireView().findViewById<TextView>(R.id.tvPrivate)?.visibility = View.VISIBLE

                    requireView().findViewById<GridView>(R.id.gridview_photos)?.visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvLastUpdate)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvPrivate)?.visibility = View.GONE
                    requireView().findViewById<GridView>(R.id.gridview_photos)?.visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvLastUpdate)?.visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPrivate)?.visibility = View.GONE
                requireView().findViewById<GridView>(R.id.gridview_photos)?.visibility = View.VISIBLE
            }

            // A new adapter is built over the shared list on each call and stored in the companion
            // field, which the activity uses to pass in later pages.
            if (userMedia != null && activity != null) {
                adapter = UserMediaAdapter(
                        activity!!,
                        userMedia!!
                ) { position: Int ->
                    println("Detail Fragment  =  usermedia clicked")
                    // Taps within 700 ms of the last handled tap, or while a page is loading, are
                    // ignored and do not update lastClickTime.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 700 || fetchingMediaOfUser) {
                        return@UserMediaAdapter
                    }
                    if (userMedia != null) {
                        println("Detail Fragment  =  usermedia size " + userMedia!!.size)
                        // The list and the tapped position reach ImagesDialog through DataManager,
                        // so they must be set before showUserMedia runs.
                        DataManager.instance.userImages = userMedia!!
                        DataManager.instance
                                .currentSelectedUserPosition = position
                        showUserMedia()
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
                requireView().findViewById<GridView>(R.id.gridview_photos)?.adapter = adapter
                requireView().findViewById<ExpandableHeightGridView>(R.id.gridview_photos)
                        ?.setExpanded(true)
            }
        }

        /**
         * Adds ImagesDialog over the activity's content view and puts it on the back stack, so
         * Back removes it. Nothing happens if the fragment manager is null.
         */
        private fun showUserMedia() {
            val fm = fragmentManager
            val dialogFragment = ImagesDialog()
            if (fm != null) {
                fm.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(android.R.id.content, dialogFragment)
                        .addToBackStack(null)
                        .commit()
            }

        }

    }

    /**
     * Likes tab: lists like activities stored in Realm that the shown user made on posts owned by
     * the id stored under the preference key, and opens MyLikedImagesFragment when one is tapped.
     */
    class LikesTabFragment : Fragment(), SingleClickListener {
        internal var currentSelectedUser: TrackedInstagramUser? = null
        internal var trackedInstagramActivities: ArrayList<TrackedInstagramActivity>? = null
        internal var myLikedPhotoMediaAdapter: MyLikedPhotoMediaAdapter? = null

        override fun onCreateView(
                inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View? {
            super.onCreateView(inflater, container, savedInstanceState)

            return inflater.inflate(R.layout.fragment_detail_placeholder, container, false)
        }

        /**
         * The last-update text is hidden on this tab. The user is read through DataManager, as in
         * MediaTabFragment.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            requireView().findViewById<TextView>(R.id.tvLastUpdate)?.visibility = View.GONE
            changeTvPrivate()

            var strUserId = DataManager.instance.currentSelectedUser
            currentSelectedUser = MyApplication.getRealm().where(
                    TrackedInstagramUser::class.java
            ).equalTo(
                    "userId",
                    strUserId
            ).findFirst()
            // The listener registered here has an empty body, so stored changes to the user do not
            // redraw this tab.
            if (currentSelectedUser != null)
                currentSelectedUser!!.addChangeListener<TrackedInstagramUser>(
                        RealmChangeListener<TrackedInstagramUser> { })
            getPhotoIfCurrentUserLikedMyPhoto()
            setMargin()
        }

        /**
         * Prepares the empty-state message, which stays visible when no likes are found.
         */
        private fun changeTvPrivate() {
            requireView().findViewById<TextView>(R.id.tvPrivate)
                    ?.setText(getString(R.string.this_user_did_not_like_any))
            val icnLike: Drawable? =
                    ContextCompat.getDrawable(requireContext(), R.drawable.details_like)
            requireView().findViewById<TextView>(R.id.tvPrivate)
                    ?.setCompoundDrawablesWithIntrinsicBounds(null, icnLike, null, null)
            requireView().findViewById<TextView>(R.id.tvPrivate)?.setTextColor(
                    ContextCompat.getColor(
                            requireContext(),
                            R.color.appDetailIconGrayColor
                    )
            )
            requireView().findViewById<TextView>(R.id.tvPrivate)?.visibility = View.VISIBLE
        }

        private fun getPhotoIfCurrentUserLikedMyPhoto() {
            val yourUserId = SharePref.getPreference("l.sdlkjdfkldkjbasdlnlasdnjl")
            trackedInstagramActivities = ArrayList()
            // Query: like activities whose sender is the shown user and whose post belongs to
            // yourUserId, newest first by recencyConstant.
            val results = MyApplication.getRealm()
                    .where(TrackedInstagramActivity::class.java)
                    .equalTo("activityType", TrackedInstagramActivity.kInstagramActivityTypeLike)
                    .equalTo("fromUser.userId", currentSelectedUser?.userId)
                    .equalTo("toPost.user.userId", yourUserId)
                    .sort("recencyConstant", Sort.DESCENDING)
                    .findAll()
            // Results are shown only when getUserDetails has not marked the account deleted. The
            // flag is read once here, so a deletion reported later does not hide a grid that is
            // already shown.
            if (results.size > 0 && !isAccountDeactivated) {
                // The live results are copied into a plain list, which is what the adapter and
                // DataManager receive.
                trackedInstagramActivities?.addAll(results)
                myLikedPhotoMediaAdapter = MyLikedPhotoMediaAdapter(
                        activity!!,
                        trackedInstagramActivities!!,
                        this
                )
                requireView().findViewById<GridView>(R.id.gridview_photos)
                        ?.adapter = myLikedPhotoMediaAdapter
                requireView().findViewById<TextView>(R.id.tvPrivate)?.visibility = View.GONE
                requireView().findViewById<GridView>(R.id.gridview_photos)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvPrivate)?.visibility = View.VISIBLE
                requireView().findViewById<GridView>(R.id.gridview_photos)?.visibility = View.GONE
            }
            requireView().findViewById<ExpandableHeightGridView>(R.id.gridview_photos)?.setExpanded(
                    true)
        }

        private fun getStatusBarHeight(): Int {
            val tv = TypedValue()
            if (activity?.theme?.resolveAttribute(
                            android.R.attr.actionBarSize,
                            tv, true
                    ) == true
            ) {
                return TypedValue.complexToDimensionPixelSize(
                        tv.data, resources.displayMetrics
                )
            }
            return 0
        }

        /**
         * Same margin rule as MediaTabFragment's setMargin, except that the change is skipped when
         * the placeholder layout is missing.
         */
        private fun setMargin() {
            val scale = context?.resources?.displayMetrics?.density ?: 0F
            val margin = (6 * scale).toInt()

            val statusBarHeight = getStatusBarHeight()
            val positionTop = statusBarHeight - margin

            val placeholderLayout = requireView().findViewById<RelativeLayout>(R.id.rel_detail_placeholder)
            if (placeholderLayout != null) {
                val linearPanelLayoutParams = placeholderLayout.layoutParams as ViewGroup.MarginLayoutParams
                linearPanelLayoutParams.setMargins(0, positionTop, 0, 0)
                placeholderLayout.layoutParams = linearPanelLayoutParams
            }
        }

        /**
         * Called by MyLikedPhotoMediaAdapter through SingleClickListener. action is not read; only
         * the tapped position is used.
         */
        override fun onSingleClick(action: String, position: Int) {
            if (trackedInstagramActivities != null) {
                DataManager.instance.myLikedImages = trackedInstagramActivities!!
                DataManager.instance
                        .currentSelectedMyLikedImagePosition = position
                showUserMedia()
            }
        }

        /**
         * Adds MyLikedImagesFragment over the content view on the back stack. Nothing happens if
         * the fragment manager is null.
         */
        private fun showUserMedia() {
            val fm = fragmentManager
            val dialogFragment =
                    MyLikedImagesFragment()
            if (fm != null) {
                fm.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .add(android.R.id.content, dialogFragment)
                        .addToBackStack(null)
                        .commit()
            }
        }
    }

    /**
     * Order matters: static state is reset and DataManager.currentSelectedUser is set before
     * initializeTabs, because the tab fragments read both when their views are created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_detail)
        // userMedia lives in the companion and would otherwise still hold the previous screen's
        // posts.
        userMedia = ArrayList()
        // The deleted-account flag is static as well: each screen starts with it unset.
        isAccountDeactivated = false

        nextMaxId = ""

        mTabHost = findViewById(android.R.id.tabhost)
        findViewById<AppCompatTextView>(R.id.action_bar_item_select)?.text = ""
        compositeDisposable = CompositeDisposable()

        // A missing extra gives an empty id, which matches only a stored user whose id is empty.
        val strUserId = intent?.extras?.getString("userId") ?: ""
        DataManager.instance.currentSelectedUser = strUserId
        val strUserImage = intent?.extras?.getString("userImage") ?: ""

        currentSelectedUser = MyApplication.getRealm().where(
                TrackedInstagramUser::class.java
        ).equalTo(
                "userId",
                strUserId
        ).findFirst()

        // On Lollipop and later, the picture takes its transition name from the extra and loads
        // the userImage extra. An empty extra is passed to Picasso as null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val transitionName = intent.extras?.getString("EXTRA_ANIMAL_IMAGE_TRANSITION_NAME")
            findViewById<CircleImageView>(R.id.ivProfilePic)?.transitionName = transitionName

            Picasso.get().load(strUserImage.ifEmpty { null }).into(
                    findViewById<CircleImageView>(R.id.ivProfilePic),
                    object : Callback {
                        // Success and error both resume the postponed enter transition, so it does
                        // not wait on the image.
                        override fun onSuccess() {
                            supportStartPostponedEnterTransition()
                        }

                        override fun onError(e: Exception?) {
                            supportStartPostponedEnterTransition()
                        }
                    })
        }

        // The first fill also starts the network fetch. The listener only redraws from stored
        // data, so writes from setDetails and the follow handlers refresh the header without a new
        // request.
        setData(true, true)
        currentSelectedUser?.addChangeListener(RealmChangeListener<RealmModel> {
            setData(false, true)
        })

        // Tabs, scroll paging and the first tab selection run in this order, because setUpPage
        // needs the tabs.
        initializeTabs()
        gridViewImplementing()
        setUpPage()
        findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener {
            onBackPressed()
        }
        setTitle(currentSelectedUser?.username)

        // Matches on the owner's userId. With no current user, stories with a missing owner or
        // owner id match.
        stories = SharePref.getInstance().userStoryList.filter {
            it.owner?.userId == currentSelectedUser?.userId
        }
        findViewById<CircleImageView>(R.id.ivProfilePic)?.setOnClickListener {
            // Requires at least one story and a known user id.
            if (stories.isNotEmpty() && currentSelectedUser?.userId != null) {
                startStoriesActivity(currentSelectedUser?.userId, findViewById<ImageView>(R.id.ivProfilePic)!!)
            }
        }
        if (stories.isNotEmpty()) {
            Handler().postDelayed(object : Runnable {
                // Shows the story frame around the profile image shortly after start
                override fun run() {
                    findViewById<ImageView>(R.id.storyFrame)!!.visibility = View.VISIBLE
                }
            }, 500)
        } else {
            // INVISIBLE hides the frame but keeps its space in the layout.
            findViewById<ImageView>(R.id.storyFrame)!!.visibility = View.INVISIBLE
        }
    }

    /**
     * Clearing disposes pending follow requests, so their handlers no longer run for this screen.
     * The header listener is removed as well.
     */
    override fun onDestroy() {
        compositeDisposable?.clear()
        currentSelectedUser?.removeAllChangeListeners()
        super.onDestroy()
    }

    /**
     * Shortens a count. Up to 1000 the whole number is shown. From 1001 to 1000000 the thousands
     * are shown with the slider_count_with_k string, and above that the millions with
     * slider_count_with_m. Examples: 1000 gives 1000, 1999 gives 1 plus k, 25400 gives 25 plus k,
     * 1000000 gives 1000 plus k, 2500000 gives 2 plus m.
     */
    fun getShorterCount(count: Int, context: Context): String? {
        // The pattern has no fraction digits, so each result is a whole number. Rounding down
        // keeps 1999 from showing as 2.
        val df = DecimalFormat("##")
        df.roundingMode = RoundingMode.DOWN
        return (if (count > 1000) {
            if (count >= 10000) {
                if (count <= 1000000) {
                    df.format(
                            count / 1000.0
                    ) + context.getString(
                            R.string.slider_count_with_k
                    )
                } else {
                    df.format(
                            count / 1000000.0
                    ) + context.getString(
                            R.string.slider_count_with_m
                    )
                }
            } else {
                df.format(
                        count / 1000.0
                ) + context.getString(
                        R.string.slider_count_with_k
                )
            }
        } else {
            "" + df.format(count)
        })
    }

    /**
     * State here is shared by the activity and its nested fragments and is not tied to one
     * instance.
     */
    companion object {

        /**
         * Tab tags, also compared in the tab change listener to pick the icons.
         */
        private const val TAB_MEDIA = "tab1"
        private const val TAB_LIKES = "tab2"
        /**
         * Accumulated feed pages of the shown user. onCreate resets it to an empty list, getMedia
         * fills it, and MediaTabFragment reads it.
         */
        private var userMedia: ArrayList<MediaModel.ItemsBean>? = null
        /**
         * This is public so MediaTabFragment can ignore taps while a page is loading.
         */
        var fetchingMediaOfUser = false
        /**
         * Set when the shown account is deleted; onCreate unsets it for each new screen.
         */
        private var isAccountDeactivated = false
    }
}
