/*
 * Shows one list of tracked users, chosen by the page type held in DataManager, and lets the user
 * tick several of them and send follow or unfollow requests for the ticked ones. onViewCreated
 * copies the matching Realm records into the detached list `users`, sets the toolbar title and the
 * follow/unfollow label, and hands the list to OneWayAdapter, which reports ticks and clicks back
 * through OnOneWayItemClickListener. Confirming the dialog sends one request per ticked user
 * through WebApiTrackingService or PrivateApiTrackingService. Each "ok" reply removes that row,
 * writes the new relation state to Realm and leaves selection mode. onCreateView must run first,
 * since it sets mActivity and creates the CompositeDisposable that every request is added to.
 */
package com.evvavik.evvavik.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.OneWayAdapter
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService
import com.evvavik.evvavik.instagram.api.WebApiTrackingService
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.interfaces.OnOneWayItemClickListener
import com.evvavik.evvavik.models.RelationModel
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.MyApplication
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.UiType
import com.evvavik.evvavik.utils.dismissUnfollowRequestEndedDialog
import com.evvavik.evvavik.utils.showUnfollowRequestEndedDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.Sort

import java.util.Date

class OneWayFragment : Fragment() {
    /**
     * Assigned in onCreateView from the host activity; the nullable cast leaves it null when the
     * fragment has no activity.
     */
    private var mActivity: MainActivity? = null

    /**
     * Set only by a matching branch in onViewCreated; it stays null when the page type is null or
     * unmatched, and setTitle then leaves the toolbar text unchanged.
     */
    private var title: String? = null
    /**
     * True between selectButtonPressed and cancelButtonPressed; callers copy it into the adapter's
     * isMultiSelection after each change.
     */
    private var isMultipleSelectionEnabled = false

    private var oneWayAdapter: OneWayAdapter? = null
    private var compositeDisposable: CompositeDisposable? = null
    private var realm: Realm? = null
    /**
     * Holds detached copies from copyFromRealm, so removing rows never deletes Realm records; each
     * user's isBoxChecked flag is the selection state that the dialog and the button read.
     */
    private var users: MutableList<TrackedInstagramUser>? = null
    /**
     * Elapsed-realtime of the last follow/unfollow button press; item clicks and button presses
     * are ignored until Constants.BUTTONCLICKAGAINTIME has passed since it.
     */
    private var lastClickTime: Long = 0
    /**
     * Recomputed on every tick as "at least one box is checked"; setAllDataToNonSelected does
     * nothing while it is false.
     */
    private var userStartToSelectOtherUser = false
    /**
     * Loads the given enter animation from resources; exit transitions, and a nextAnim of 0, fall
     * back to the default behaviour.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return if (enter && nextAnim != 0) {
            AnimationUtils.loadAnimation(mActivity, nextAnim)
        } else super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * Sets mActivity and creates compositeDisposable before onViewCreated; the request methods
     * dereference compositeDisposable with !!, so they depend on this having run.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_one_way, container, false)
        mActivity = activity as MainActivity?
        compositeDisposable = CompositeDisposable()
        return view
    }

    /**
     * The dialog is dismissed before super.onDestroy, and the Realm opened in onViewCreated is
     * closed last; `users` remains readable afterwards because it holds detached copies.
     */
    override fun onDestroy() {
        dismissUnfollowRequestEndedDialog(activity)
        super.onDestroy()
        realm?.close()
    }

    /**
     * Leaving the screen turns selection mode off and clears every tick, so a return visit starts
     * with nothing selected.
     */
    override fun onPause() {
        super.onPause()
        isMultipleSelectionEnabled = false
        setListViewMarginToDefault()
        setAllDataToNonSelected()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept in the field so that setAllDataToNonSelected can open a transaction and onDestroy
        // can close it.
        realm = MyApplication.getRealm()
        val realmManager = RealmResultsManager()
        // If no Realm is available, setup stops here, leaving the inflated layout without a title,
        // list, adapter or listeners.
        val openedRealm = realm ?: return
        // true shows the follow action, false the unfollow action
        var isUserTypedButton = true
        // A null page type skips every branch, so `users` stays null; showUserRV then returns at
        // once and the adapter is given a null list.
        val selectedPageType = DataManager.instance.selectedPageType
        if(selectedPageType != null) {
            when (selectedPageType) {
                UiType.FollowersGained -> {
                    // copyFromRealm detaches the results, so later removeAt calls on `users` need
                    // no write transaction.
                    users = openedRealm.copyFromRealm(realmManager.newfollowers)
                    title = resources.getString(R.string.followers_gained)
                    // This must come after `users` is assigned, because showSelectButton only
                    // reveals and wires the Select item when the list is non-empty.
                    showSelectButton()
                    isUserTypedButton = false
                }
                UiType.FollowersLost -> {
                    users = openedRealm.copyFromRealm(realmManager.unfollowers)
                    title = resources.getString(R.string.lost_followers)
                    showSelectButton()
                    isUserTypedButton = false
                }
                // Users with followsMe true and iFollow false; this is the only branch that leaves
                // isUserTypedButton true, so the button reads "follow".
                UiType.NonFollowing -> {
                    title = resources.getString(R.string.users_not_following_me_back_nav)
                    users = openedRealm.copyFromRealm(
                        openedRealm.where(TrackedInstagramUser::class.java)
                            .equalTo("followsMe", true)
                            .equalTo("iFollow", false)
                            .findAll()
                    )
                    showSelectButton()
                }
                // The reverse flags, followsMe false and iFollow true, so the button reads
                // "unfollow".
                UiType.NonFollowers -> {
                    title = resources.getString(R.string.users_not_following_me_back_nav)
                    users = openedRealm.copyFromRealm(
                        openedRealm.where(TrackedInstagramUser::class.java)
                            .equalTo("followsMe", false)
                            .equalTo("iFollow", true)
                            .findAll()
                    )
                    showSelectButton()
                    isUserTypedButton = false
                }
                // No showSelectButton call here, so the Select item is never shown or wired for
                // this list. The query keeps rows that have a blockedMeAt, sorts them newest first
                // and keeps one row per userId.
                UiType.Blocked -> {
                    title = resources.getString(R.string.users_blocking_me_nav)
                    users = openedRealm.copyFromRealm(
                        openedRealm.where(TrackedInstagramUser::class.java)
                                .isNotNull("blockedMeAt")
                            .sort("blockedMeAt", Sort.DESCENDING)
                            .distinct("userId")
                            .findAll()
                    )
                    isUserTypedButton = false
                }
                else -> {}
            }
        }
        // Runs after the branch; when no branch matched, title is null and the toolbar keeps its
        // layout text.
        setTitle(title)
        val btnBack = requireView().findViewById<ImageButton>(R.id.btnBackFragment)
        btnBack?.setOnClickListener(View.OnClickListener { v: View? ->
            if (mActivity != null) mActivity!!.onBackPressed()
        })
        val btnFollowUnfollow = requireView().findViewById<TextView>(R.id.btnFollowUnFollow)
        // onBtnFollowUnFollowClicked later reads this label back to decide between follow and
        // unfollow, so the label and the action must stay in step.
        btnFollowUnfollow?.text = if (isUserTypedButton) {
            getString(R.string.follow)
        } else {
            getString(R.string.unfollow)
        }
        // This call only toggles visibility and the timestamp row; the RecyclerView's layout
        // manager and adapter are attached below.
        showUserRV(users)
        btnFollowUnfollow?.setOnClickListener(View.OnClickListener { v: View? -> onBtnFollowUnFollowClicked() })
        val lyUpdating = requireView().findViewById<LinearLayout>(R.id.loading_layout_for_one_way)
        // The loading layout starts hidden; setProgress shows it again for any value below 100.
        lyUpdating?.setVisibility(View.GONE)
        val pbViewer = requireView().findViewById<ProgressBar>(R.id.progress_bar_viewers)
        pbViewer?.setProgress(0)
        pbViewer?.setMax(100)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.lvUsers)?.setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.lvUsers)?.setItemAnimator(DefaultItemAnimator())
        requireView().findViewById<RecyclerView>(R.id.lvUsers)?.scrollToPosition(0)
        // Throws if the fragment has no activity; the result is passed to the adapter as its
        // context.
        val context = activity!!
        val listener: OnOneWayItemClickListener = object : OnOneWayItemClickListener {
            // The position argument is not used: the count covers the whole list. Example: with
            // FOLLOWER_REQUEST_LIMIT 50, userFollowedCount 20 and 3 boxes ticked, x_user_selected
            // is formatted with 3 and 30.
            override fun onItemChecked(position: Int) {
                val selectedUsersCount = users?.filter { it.isBoxChecked }?.size ?: 0

                userStartToSelectOtherUser = when {
                    selectedUsersCount > 0 -> true
                    else -> false
                }

                setTitle(resources.getString(R.string.x_user_selected, selectedUsersCount, SharePref.getInstance().getIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT) - (SharePref.getInstance().userFollowedCount)))
            }

            override fun onItemClick(selectedUser: TrackedInstagramUser, imageView: ImageView?) {
                // Uses the same lastClickTime as the follow button, so the detail page cannot open
                // within BUTTONCLICKAGAINTIME of a button press.
                if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) return
                mActivity?.openUserDetailPage(selectedUser, imageView)
            }
        }
        // The adapter is given the `users` list, this listener and the page title.
        oneWayAdapter = OneWayAdapter(users, context, listener, title ?: "")
        requireView().findViewById<RecyclerView>(R.id.lvUsers)?.setAdapter(oneWayAdapter)
    }

    // TOGGLE SELECTION
    private fun triggerSelectButton() {
        if (!isMultipleSelectionEnabled) {
            if (SharePref.getInstance().canUserSendFollowRequest()) {
                selectButtonPressed()
            } else {
                showUnfollowRequestEndedDialog(activity)
            }
        } else {
            cancelButtonPressed()
        }
        oneWayAdapter!!.isMultiSelection = isMultipleSelectionEnabled
    }

    /**
     * The quota is checked again for each user because the confirm dialog calls this once per
     * ticked user. The login kind stored in selectedUserCookie chooses between the web and private
     * services. Each request runs on the computation scheduler, and its reply is observed on the
     * main thread because the handlers change views and the adapter. Failures go to
     * onUserUnfollowError.
     */
    private fun followUserWithUserId(userId: String) {
        if(SharePref.getInstance().canUserSendFollowRequest()) {
            if (SharePref.getInstance().selectedUserCookie.userLoginWithInstagramWeb) {
                compositeDisposable!!.add(
                    WebApiTrackingService()
                        .followUserWithWebApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { userRelation: RelationModel? ->
                                onUserFollowSuccess(
                                    userRelation!!, userId
                                )
                            }
                        ) { throwable: Throwable ->
                            onUserUnfollowError(
                                throwable
                            )
                        })
            } else {
                compositeDisposable!!.add(
                    PrivateApiTrackingService()
                        .followUserWithPrivateApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { userRelation: RelationModel? ->
                                onUserFollowSuccess(
                                    userRelation!!, userId
                                )
                            }
                        ) { throwable: Throwable ->
                            onUserUnfollowError(
                                throwable
                            )
                        })
            }
        } else {
            showUnfollowRequestEndedDialog(activity)
        }
    }


    /**
     * Mirrors followUserWithUserId, using the same quota check and the same error handler, but
     * replies go to onUserUnfollowSuccess.
     */
    private fun unFollowUserWithUserId(userId: String) {
        if (SharePref.getInstance().canUserSendFollowRequest()) {
            if (SharePref.getInstance().selectedUserCookie.userLoginWithInstagramWeb) {
                compositeDisposable!!.add(
                    WebApiTrackingService()
                        .unFollowUserWithWebApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { userRelation: RelationModel? ->
                                onUserUnfollowSuccess(
                                    userRelation!!, userId
                                )
                            }
                        ) { throwable: Throwable ->
                            onUserUnfollowError(
                                throwable
                            )
                        })
            } else {
                compositeDisposable!!.add(
                    PrivateApiTrackingService()
                        .unFollowUserWithPrivateApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { userRelation: RelationModel? ->
                                onUserUnfollowSuccess(
                                    userRelation!!, userId
                                )
                            }
                        ) { throwable: Throwable ->
                            onUserUnfollowError(
                                throwable
                            )
                        })
            }
        } else {
            showUnfollowRequestEndedDialog(activity)
        }
    }

    /**
     * Joins the ticked usernames with commas for the message; for example, ticked users "anna" and
     * "ben" give the follow label, a space, then "anna,ben". A null username throws at the !!.
     */
    private fun followUnFollowDialog(isFollow: Boolean) {
        var usernames = ""
        val selectedUsers: List<TrackedInstagramUser>? = users?.filter { it.isBoxChecked }
        if (!selectedUsers.isNullOrEmpty()) {
            for (user in selectedUsers) {
                if (usernames == "") {
                    usernames = user.username!!
                } else {
                    usernames += "," + user.username
                }
            }
        }
        val text: String
        val buttonText: String?
        if (isFollow) {
            text = getString(R.string.follow) + " " + usernames
            buttonText = getString(R.string.follow)
        } else {
            text = getString(R.string.unfollow) + " " + usernames
            buttonText = getString(R.string.unfollow)
        }
        val dialog = SweetAlertDialog(mActivity)
            .setTitleText("")
            .setContentText(text)
            .showCancelButton(true)
            .setConfirmText(buttonText)
            .setCancelText(getString(R.string.cancel))
            .setCancelClickListener { sweetAlertDialog: SweetAlertDialog -> sweetAlertDialog.dismissWithAnimation() }
            .setConfirmClickListener { sweetAlertDialog: SweetAlertDialog ->
                sweetAlertDialog.dismissWithAnimation()
                // The ticked users are read again when the dialog is confirmed, and the loop sends
                // every request before any reply can arrive, since replies are delivered later on
                // the main thread.
                val usersSelectedForFollow = users!!.filter { it.isBoxChecked }
                for (user in usersSelectedForFollow){
                    if (isFollow) {
                        followUserWithUserId(user.userId!!)
                    } else {
                        unFollowUserWithUserId(user.userId!!)
                    }
                }
            }
        val activity = mActivity
        // The dialog is shown only while the host activity exists and is not finishing.
        if (activity != null && !activity.isFinishing) {
            dialog.show()
        }
    }

    /**
     * Chooses the action by comparing the button label, ignoring case, with the follow and
     * unfollow strings. Nothing happens when no box is ticked, but lastClickTime is still updated,
     * so repeated taps inside the window are ignored either way.
     */
    private fun onBtnFollowUnFollowClicked() {
        if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) return
        if (requireView().findViewById<TextView>(R.id.btnFollowUnFollow)?.text.toString().equals(getString(R.string.follow), ignoreCase = true)) {
            if (users?.any{it.isBoxChecked} == true) {
                followUnFollowDialog(true)
            }
        } else if (requireView().findViewById<TextView>(R.id.btnFollowUnFollow)?.text.toString().equals(getString(R.string.unfollow), ignoreCase = true)) {
            if (users?.any{it.isBoxChecked} == true) {
                followUnFollowDialog(false)
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    /**
     * Only a status of "ok" (any case) counts. Any other status leaves the list, Realm and
     * selection mode untouched.
     */
    private fun onUserFollowSuccess(userRelation: RelationModel, userId: String) {
        if (userRelation.status.equals("ok", ignoreCase = true)) {
            // Removes the first row with this userId, and -1 means the row is already gone. The
            // Realm write then uses a separate instance that use {} closes, and a missing
            // friendship_status falls back to true for both flags.
            val position = users?.indexOfFirst { it.userId == userId } ?: -1
            if (position != -1) {
                users?.removeAt(position)
                oneWayAdapter?.notifyItemRemoved(position)
            }
            // update realm user follow/unfollow status as well
                MyApplication.getRealm().use {
                    it.executeTransaction { realm ->
                        val trackedInstagramUser = realm.where(TrackedInstagramUser::class.java)
                            .equalTo("userId", userId).findFirst()
                        if (trackedInstagramUser != null) {
                            trackedInstagramUser.setiFollow(userRelation.friendship_status?.isFollowing ?: true, realm)
                            trackedInstagramUser.setOutgoingRequest(userRelation.friendship_status?.isOutgoing_request ?: true, realm)
                            trackedInstagramUser.setFollowedByMeAt(Date(), realm)
                            trackedInstagramUser.setUnfollowedByMeAt(null, realm)

                        }
                    }
                }
            // Runs on every successful reply; with several users ticked, the first success exits
            // selection mode and clears the remaining ticks, while the other requests are already
            // in flight.
            cancelButtonPressed()
            oneWayAdapter?.isMultiSelection = isMultipleSelectionEnabled
        }
    }

    /**
     * Handles failures of both follow and unfollow requests; the snackbar is shown only while the
     * fragment is attached, and the message is printed in every case.
     */
    private fun onUserUnfollowError(throwable: Throwable) {
        println(
            "onUserUnfollowError " + throwable.localizedMessage
        )
        if (isAdded && context != null) {
            MyApplication.showSnackbar(
                context,
                requireView().findViewById(R.id.fragmentlayout),
                getString(R.string.error_couldnt_send_follow_request),
                true
            )
        }
    }

    /**
     * Same flow as onUserFollowSuccess, but a missing friendship_status falls back to false,
     * unfollowedByMeAt is set to now and followedByMeAt is cleared.
     */
    private fun onUserUnfollowSuccess(userRelation: RelationModel, userId: String) {
        if (userRelation.status.equals("ok", ignoreCase = true)) {
            val position = users?.indexOfFirst { it.userId == userId } ?: -1
            if (position != -1) {
                users?.removeAt(position)
                oneWayAdapter?.notifyItemRemoved(position)
            }
            // update realm user follow/unfollow status as well
                MyApplication.getRealm().use {
                    it.executeTransaction { realm ->
                        val trackedInstagramUser = realm.where(TrackedInstagramUser::class.java)
                            .equalTo("userId", userId).findFirst()
                        if (trackedInstagramUser != null) {
                            trackedInstagramUser.setiFollow(userRelation.friendship_status?.isFollowing ?: false, realm)
                            trackedInstagramUser.setOutgoingRequest(userRelation.friendship_status?.isOutgoing_request ?: false, realm)
                            trackedInstagramUser.setUnfollowedByMeAt(Date(), realm)
                            trackedInstagramUser.setFollowedByMeAt(null, realm)
                        }
                    }
                }
                    cancelButtonPressed()
                    oneWayAdapter?.isMultiSelection = isMultipleSelectionEnabled
        }
    }

    /**
     * Restores the Select label, turns selection off, clears the ticks, hides the bottom bar and
     * restores the page title; it does not touch the adapter's isMultiSelection, which every
     * caller sets afterwards.
     */
    private fun cancelButtonPressed() {
        if (isAdded && context != null) {
            requireView().findViewById<AppCompatTextView>(R.id.actionBarItemSelect)?.text = context!!.resources.getString(R.string.select)
        }
        isMultipleSelectionEnabled = false
        setListViewMarginToDefault()
        setAllDataToNonSelected()
        if (requireView().findViewById<RelativeLayout>(R.id.bottomLayout)?.visibility == View.VISIBLE) {
            requireView().findViewById<RelativeLayout>(R.id.bottomLayout)?.visibility = View.GONE
        }
        setTitle(title)
    }

    /**
     * Turns on selection mode, changes the item label to cancel, shows 0 selected with the
     * remaining quota in the title, and reveals the bottom bar that holds the follow/unfollow
     * button.
     */
    private fun selectButtonPressed() {
        if (isAdded && context != null) {
            requireView().findViewById<AppCompatTextView>(R.id.actionBarItemSelect)?.text = getString(R.string.cancel)
        }
        isMultipleSelectionEnabled = true
        setTitle(resources.getString(R.string.x_user_selected, 0, SharePref.getInstance().getIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT) - (SharePref.getInstance().userFollowedCount)))
        setListMarginToSelecting()
        requireView().findViewById<RelativeLayout>(R.id.bottomLayout)?.visibility = View.VISIBLE
    }

    /**
     * A null title is ignored, so the toolbar keeps whatever text it had before.
     */
    private fun setTitle(title: String?) {
        if (title != null) {
            val toolBarTitleFragment = requireView().findViewById<AppCompatTextView>(R.id.toolBarTitleFragment)
            toolBarTitleFragment?.text = title
        }
    }

    private fun setListViewMarginToDefault() {
    }

    private fun setListMarginToSelecting() {
    }

    /**
     * Returns early unless the last tick count was above zero. Otherwise every user's box is
     * unchecked inside a transaction on the fragment's Realm, the adapter's itemSelectedCount is
     * set to 1, and all rows are redrawn.
     */
    private fun setAllDataToNonSelected() {
        if (!userStartToSelectOtherUser) return
        realm?.executeTransaction { users?.forEach { it.setBoxChecked(false)} }

        oneWayAdapter?.itemSelectedCount = 1

        oneWayAdapter?.notifyDataSetChanged()
    }

    /**
     * Changes margins only while the fragment is attached and the view's layout params are
     * MarginLayoutParams; requestLayout makes the new margins take effect.
     */
    private fun setMargins(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
        if (isAdded) {
            if (view != null && view.layoutParams is ViewGroup.MarginLayoutParams) {
                val p = view.layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(left, top, right, bottom)
                view.requestLayout()
            }
        }
    }

    /**
     * Public and possibly called off the main thread, so each update is posted to the UI thread.
     * Progress 40 shows the loading layout and sets the bar to 40; 100 or more hides the layout
     * and resets the bar to 0. Nothing happens while mActivity is null.
     */
    fun setProgress(progress: Int) {
        if (mActivity != null) {
            if (progress >= 100) {
                mActivity!!.runOnUiThread(Runnable {
                            if (requireView().findViewById<LinearLayout>(R.id.loading_layout_for_one_way)?.isShown == true) {
                                requireView().findViewById<LinearLayout>(R.id.loading_layout_for_one_way)?.visibility = View.GONE
                            }
                            requireView().findViewById<ProgressBar>(R.id.progress_bar_viewers)?.progress = 0
                })
            } else if (mActivity != null) {
                mActivity!!.runOnUiThread {
                    if (requireView().findViewById<LinearLayout>(R.id.loading_layout_for_one_way)?.isShown == false) {
                        requireView().findViewById<LinearLayout>(R.id.loading_layout_for_one_way)?.visibility = View.VISIBLE
                    }
                    requireView().findViewById<ProgressBar>(R.id.progress_bar_viewers)?.progress = progress
                }
            }
        }
    }

    /**
     * With a null or empty list, the Select item keeps the visibility set in the layout and gets
     * no click listener.
     */
    private fun showSelectButton() {
        if (users != null && !users!!.isEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.actionBarItemSelect)?.visibility =
            View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.actionBarItemSelect)?.setOnClickListener { triggerSelectButton() }
        }
    }

    /**
     * Returns null for a time in the future or a non-positive time. Otherwise the first range
     * containing the elapsed difference wins: 30 × MINUTE_MILLIS gives "30 " plus minute_abbrev,
     * and 75 × MINUTE_MILLIS falls in the under-90 range and gives "1 " plus hour_abbrev.
     */
    private fun getTimeAgo(time: Long): String? {
        var time = time
        // Values below this threshold are multiplied by 1000, so that they are compared with
        // Date().time on the same scale.
        if (time < 1000000000000L) {
            time *= 1000
        }
        val now = Date().time
        return if (time > now || time <= 0) {
            null
        } else when (val diff = now - time) {
            in 0 until Constants.MINUTE_MILLIS ->    { "0 " + getString(R.string.minute_abbrev) }
            in 0 until Constants.MINUTE_MILLIS * 2 -> { "1 " + getString(R.string.minute_abbrev) }
            in 0 until Constants.MINUTE_MILLIS * 50 ->{(diff / Constants.MINUTE_MILLIS).toString() + " " + getString(R.string.minute_abbrev) }
            in 0 until Constants.MINUTE_MILLIS * 90 -> { "1 " + getString(R.string.hour_abbrev) }
            in 0 until Constants.HOUR_MILLIS * 24 -> { (diff / Constants.HOUR_MILLIS).toString() + " " + getString(R.string.hour_abbrev) }
            in 0 until Constants.HOUR_MILLIS * 48 -> { "1 " + getString(R.string.day_abbrev) }
            in 0 until Constants.DAY_MILLIS * 7 -> { (diff / Constants.DAY_MILLIS).toString() + " " + getString(R.string.day_abbrev) }
            in 0 until Constants.WEEK_MILLIS * 2 -> { (diff / Constants.DAY_MILLIS).toString() + " " + getString(R.string.day_abbrev) }
            else -> { (diff / Constants.DAY_MILLIS).toString() + " " + getString(R.string.day_abbrev) }
        }
    }

    /**
     * Renders the string into a bitmap sized to fit its text. The baseline is the negated ascent:
     * with an ascent of -20 and a descent of 5, the bitmap is 25 pixels high and the text is drawn
     * at y 15. A zero width or height becomes 10, because Bitmap.createBitmap rejects zero sizes.
     */
    private fun getSymbol(symbol: String, textSize: Float, color: Int): Drawable {
        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = textSize
        textPaint.color = color
        textPaint.textAlign = Paint.Align.LEFT
        val baseline = -textPaint.ascent() // ascent() is negative
        var width = (textPaint.measureText(symbol) + 0.5f).toInt() // round
        var height = (baseline + textPaint.descent() + 0.5f).toInt()
        if (width == 0) {
            width = 10
        }
        if (height == 0) {
            height = 10
        }
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)

        canvas.drawText(symbol, 0f, baseline - textPaint.descent(), textPaint)
        return BitmapDrawable(
            activity!!.resources, image
        )
    }

    /**
     * Does nothing for a null list or a detached fragment. An empty list shows the no-results text
     * and hides the list and the timestamp. Otherwise the timestamp shows how long ago the first
     * user's date for this page type was, and its icon size is twice the text size minus 5, so a
     * text size of 14 gives 23.
     */
    private fun showUserRV(users: List<TrackedInstagramUser>?) {
        if (users == null) return
        if (!isAdded) return
        if (users.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.lvUsers)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNoResults)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.visibility= View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.lvUsers)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNoResults)?.visibility = View.GONE
            when (DataManager.instance.selectedPageType) {
                UiType.FollowersGained -> {
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.setCompoundDrawablesWithIntrinsicBounds(getSymbol(
                        "\u25F7",
                        requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.textSize?.times(2)?.minus(5) ?: 0f,
                        requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.currentTextColor?:0
                    ), null, null, null)
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.text = " " +
                            this.users?.getOrNull(0)?.followedMeAt?.let { getTimeAgo(it.time) }
                }
                UiType.FollowersLost -> {
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.setCompoundDrawablesWithIntrinsicBounds(
                        getSymbol(
                            "\u25F7",
                            requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.textSize?.times(2)?.minus(5) ?: 0f,
                            requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.currentTextColor ?: 0
                        ), null, null, null
                    )
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.text = " " +
                            this.users?.getOrNull(0)?.unfollowedMeAt?.let { getTimeAgo(it.time) }
                }
                UiType.Blocked -> {
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.setCompoundDrawablesWithIntrinsicBounds(
                        getSymbol(
                            "\u25F7",
                            requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.textSize?.times(2)?.minus(5) ?: 0f,
                            requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.currentTextColor ?: 0
                        ), null, null, null
                    )
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.text = " " +
                            this.users?.getOrNull(0)?.blockedMeAt?.let { getTimeAgo(it.time) }
                }
                // A null page type leaves the timestamp row as it was in the layout.
                null -> {}
                else -> {
                    requireView().findViewById<TextView>(R.id.user_timestamp_textview)?.visibility =View.GONE
                }
            }
        }
    }
}
