/*
 * Shows one list of tracked users, chosen elsewhere, and lets the user check several entries and
 * follow or unfollow them in bulk. On each resume, setData copies DataManager's current result set
 * out of Realm and builds the adapter. A select button toggles multi-select, and while it is on
 * the toolbar title shows the checked count and the remaining quota. The action button opens a
 * confirmation dialog, then sends one request per checked user through the web or private API,
 * depending on the stored login and bounded by a shared follow quota. Successful replies update
 * the stored user in Realm and return the screen to single-selection mode.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.EngagementAdapter
import com.evvavik.evvavik.instagram.api.PrivateApiTrackingService
import com.evvavik.evvavik.instagram.api.WebApiTrackingService
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.interfaces.OnOneWayItemClickListener
import com.evvavik.evvavik.models.RelationModel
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
import io.realm.RealmResults
import kotlinx.android.synthetic.main.fragment_one_way.*
import java.util.Date

class EngagementDetailsFragment : Fragment() {

    /**
     * Rebuilt on every setData call, so any state it holds is replaced on each resume.
     */
    private var engagementAdapter: EngagementAdapter? = null
    /**
     * Created in onViewCreated; follow and unfollow calls add their subscriptions here through !!,
     * so no request may start before the view exists.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Unmanaged copy of DataManager's current result set, made by copyFromRealm. Checkbox flags
     * live on these copies, and Realm writes made on success do not show here until setData copies
     * the set again.
     */
    private var users: List<TrackedInstagramUser>? = null
    private var isMultipleSelectionEnabled = false
    /**
     * Opened in onViewCreated and closed in onDestroy; the success handlers open their own
     * instance instead.
     */
    private var realm: Realm? = null
    private var mActivity: MainActivity? = null
    /**
     * Captured in onViewCreated; cancelButtonPressed restores it, while triggerSelectButton
     * restores DataManager's current title instead.
     */
    private var title: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_one_way, container, false)
        // The nullable cast accepts a missing host, but any host that is not a MainActivity throws
        // here.
        mActivity = activity as MainActivity?
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Only the flag is reset; the select label, bottom bar and adapter mode keep their state
        // until setData rebuilds the adapter on resume.
        isMultipleSelectionEnabled = false
    }

    /**
     * Toggles multi-select. Entering it clears all checks, shows the bottom bar and the remaining
     * quota. For example, a limit of 100 with 40 already followed passes 0 selected and 60
     * remaining. Leaving it restores the title and hides the bottom bar.
     */
    private fun triggerSelectButton() {
        if (!isMultipleSelectionEnabled) {
            actionBarItemSelect?.text = getString(R.string.cancel)
            isMultipleSelectionEnabled = true
            setTitle(resources.getString(
                R.string.x_user_selected,
                0,
                SharePref.getInstance().getIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT) - SharePref.getInstance().userFollowedCount
            ))

            setAllDataToNonSelected()
            bottomLayout?.visibility = View.VISIBLE
        } else {
            actionBarItemSelect?.text = getString(R.string.select)
            isMultipleSelectionEnabled = false
            setTitle(DataManager.instance.currentTitle)
            // Local copy so the synthetic view is read once for both the check and the change.
            val bottomLayout = bottomLayout
            if (bottomLayout.visibility == View.VISIBLE) {
                bottomLayout.visibility = View.GONE
            }
            if (context != null) {
                // Only rows currently attached to the RecyclerView are reset; rows bound later
                // take their background from the adapter.
                val count = lvUsers.childCount
                for (i in 0 until count) {
                    lvUsers.getChildAt(i).background = ContextCompat.getDrawable(
                        mActivity!!,
                        R.drawable.buttonshape_normal_extra
                    )
                }
            }
        }
        // Pushed last so the adapter sees the mode chosen by whichever branch ran.
        engagementAdapter?.isMultiSelection = isMultipleSelectionEnabled
    }

    private fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // With any other layout params the call does nothing and no layout pass is requested.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            view.requestLayout()
        }
    }

    private fun setTitle(title: String?) {
        // A null title leaves the current toolbar text unchanged.
        if (title != null) {
            toolBarTitleFragment?.text = title
        }
    }

    private fun setAllDataToNonSelected() {
        // Clears the flag on every entry in the copied list, whether or not its row is currently
        // shown.
        realm?.executeTransaction {
            users?.forEach {
                it.isBoxChecked = false
            }
        }
        engagementAdapter?.itemSelectedCount = 1
    }

    private fun setData() {
        val currentSetOfUsers: RealmResults<TrackedInstagramUser>? = DataManager.instance.currentSetOfUsers
        if (currentSetOfUsers != null) {
            // The set is read once for the null check, then taken again from DataManager for the
            // copy.
            users = realm?.copyFromRealm(DataManager.instance.currentSetOfUsers)
            run {
                engagementAdapter = EngagementAdapter(users, mActivity!!, object :
                    OnOneWayItemClickListener {
                    override fun onItemChecked(position: Int) {
                        // Recounts checked entries on each change; with a limit of 100, 40 already
                        // followed and 3 checked, the title gets 3 and 60.
                        setTitle(
                            resources.getString(R.string.x_user_selected,
                                users?.count { it.isBoxChecked } ?: 0, SharePref.getInstance().getIntPreference(SharePref.FOLLOWER_REQUEST_LIMIT) - SharePref.getInstance().userFollowedCount)
                        )
                    }

                    override fun onItemClick(
                        selectedUser: TrackedInstagramUser,
                        imageView: ImageView?
                    ) {
                        mActivity?.openUserDetailPage(selectedUser, imageView)
                    }
                }
                )
            }
            // The adapter is attached even when the copy is empty; the empty state is chosen only
            // by visibility.
            lvUsers.adapter = engagementAdapter
            if (users?.isNotEmpty() == true) {
                lvUsers.visibility = View.VISIBLE
                tvNoResults.visibility = View.GONE
            } else {
                lvUsers.visibility = View.GONE
                tvNoResults.visibility = View.VISIBLE
            }
        } else {
            lvUsers.visibility = View.GONE
            tvNoResults.visibility = View.VISIBLE
        }
        // The users I like but don't follow are there to be followed; every other list to be unfollowed.
        btnFollowUnFollow.text = if (DataManager.instance.currentTitle.equals(getString(R.string.i_like_dont_follow_nav), true)) getString(R.string.follow) else getString(R.string.unfollow)
        // The select button is wired only when there is something to select; with an empty list
        // its visibility is left as it was.
        if (users?.isNotEmpty() == true) {
            actionBarItemSelect?.visibility = View.VISIBLE
            actionBarItemSelect?.setOnClickListener { triggerSelectButton() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a user detail page rebuilds the list from
        // DataManager's current set.
        setData()
    }

    /**
     * Returns the screen to single-selection mode after a successful request; it leaves the
     * adapter's mode alone, so both success handlers set it afterwards.
     */
    private fun cancelButtonPressed() {
        // Guarded because it runs from request callbacks, which can arrive after the fragment is
        // detached.
        if (isAdded && context != null) {
            actionBarItemSelect?.text = context!!.resources.getString(R.string.select)
        }
        isMultipleSelectionEnabled = false
        setAllDataToNonSelected()
        if (bottomLayout?.visibility == View.VISIBLE) {
            bottomLayout?.visibility = View.GONE
        }
        setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        realm = MyApplication.getRealm()
        // Must exist before the action button can fire, since every request is added to it.
        compositeDisposable = CompositeDisposable()
        btnFollowUnFollow.setOnClickListener {
            // The label comparisons ignore case; the title check is reached only when the label
            // matches neither string.
            if (btnFollowUnFollow.text.toString().equals(getString(R.string.follow), true)) {
                followUnfollowDialog(true)
            } else if (btnFollowUnFollow.text.toString().equals(getString(R.string.unfollow), true)) {
                followUnfollowDialog(false)
            } else if (DataManager.instance.currentTitle.equals(resources.getString(R.string.i_like_dont_follow_nav), true)) {
                followUnfollowDialog(true)
            }
        }
        val linearLayoutManagerVertical = LinearLayoutManager(context)
        lvUsers.layoutManager = linearLayoutManagerVertical
        lvUsers.itemAnimator = DefaultItemAnimator()
        lvUsers.smoothScrollToPosition(0)
        // Blanks the select item's label, found by id in the activity's view tree;
        // triggerSelectButton sets it again when toggled.
        activity?.findViewById<AppCompatTextView>(R.id.action_bar_item_select)?.text = ""
        btnBackFragment?.setOnClickListener { mActivity?.onBackPressed() }
        // Stored before any selection changes it, so cancelButtonPressed can restore it.
        title = DataManager.instance.currentTitle
        setTitle(DataManager.instance.currentTitle)
    }

    private fun followUnfollowDialog(isFollow: Boolean) {
        // Builds a comma-separated list of checked usernames: checked users a and b give "a,b",
        // with the first name replacing the empty builder and later ones appended after a comma.
        var nameList = StringBuilder()
        if (users?.filter { it.isBoxChecked }!!.isNotEmpty()) {
            users?.filter { it.isBoxChecked }!!.forEach {
                if (nameList.toString() == "") {
                    nameList = StringBuilder(it.username)
                } else {
                    nameList.append(",")
                    nameList.append(it.username)
                }
            }
        }
        val message: String
        val okay: String
        if (isFollow) {
            // With nothing checked, the message is just the label and a space, and confirming
            // sends nothing.
            message = getString(R.string.follow) + " " + nameList
            okay = getString(R.string.follow)
        } else {
            message = getString(R.string.unfollow) + " " + nameList
            okay = getString(R.string.unfollow)
        }

        SweetAlertDialog(mActivity, SweetAlertDialog.NORMAL_TYPE)
            .setTitleText("")
            .setContentText(message)
            .showCancelButton(true)
            .setConfirmText(okay)
            .setCancelText(getString(R.string.cancel))
            .setCancelClickListener { it.dismissWithAnimation() }
            .setConfirmClickListener { sweetAlertDialog ->
                sweetAlertDialog.dismissWithAnimation()
                // One request per checked user, sent in list order without waiting for earlier
                // replies.
                users?.filter { it.isBoxChecked }!!.forEach {
                    if (isFollow) {
                        followUserWithUserId(it.userId)
                    } else {
                        unFollowUserWithUserId(it.userId)
                    }
                }
            }
            .show()
    }

    private fun unFollowUserWithUserId(userId: String) {

        // The quota is checked once per user, so a batch can stop part-way and show the ended
        // dialog for each remaining user.
        if (SharePref.getInstance().canUserSendFollowRequest()) {
            // Web-login sessions go through the web API and all others through the private API;
            // both routes share the same success and error handlers.
            if (SharePref.getInstance().getSelectedUserCookie().userLoginWithInstagramWeb) {
                // Work runs on the computation scheduler and results come back on the main thread,
                // where the handlers touch views and Realm.
                compositeDisposable!!.add(
                    WebApiTrackingService().unFollowUserWithWebApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { onUserUnfollowSuccess(it, userId) },
                            Consumer { onUserFollowError(it) }
                        ))
            } else {
                compositeDisposable!!.add(
                    PrivateApiTrackingService().
                    unFollowUserWithPrivateApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { onUserUnfollowSuccess(it, userId) },
                            Consumer { onUserFollowError(it) }
                        ))
            }
        } else {
            activity?.let { showUnfollowRequestEndedDialog(it) }
        }
    }

    private fun followUserWithUserId(userId: String) {

        if (SharePref.getInstance().canUserSendFollowRequest()) {
            if (SharePref.getInstance().getSelectedUserCookie().userLoginWithInstagramWeb) {
                compositeDisposable!!.add(
                    WebApiTrackingService().followUserWithWebApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { onUserFollowSuccess(it, userId) },
                            Consumer { onUserFollowError(it) }
                        ))
            } else {
                compositeDisposable!!.add(
                    PrivateApiTrackingService().followUserWithPrivateApi(userId)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer { onUserFollowSuccess(it, userId) },
                            Consumer { onUserFollowError(it) }
                        ))
            }
        } else {
            activity?.let { showUnfollowRequestEndedDialog(it) }
        }
    }

    private fun onUserFollowError(throwable: Throwable) {
        // Always printed to standard output; the snackbar appears only while the fragment is
        // attached.
        val errorMsg = "onUserFollowError ${throwable.localizedMessage}"
        println(errorMsg)
        if (isAdded && context != null) {
            MyApplication.showSnackbar(
                context,
                fragmentlayout,
                getString(R.string.error_couldnt_send_follow_request),
                true
            )
        }
    }

    private fun onUserFollowSuccess(userRelation: RelationModel, userId: String) {
        // Any status other than ok, compared ignoring case, is dropped without UI feedback.
        if (userRelation.status.equals("ok", true)) {
            // Opens a separate Realm instance that use closes, so the write does not depend on the
            // fragment's realm still being open.
            MyApplication.getRealm().use { realm ->
                realm.executeTransaction {
                    // Looks the user up in the database by userId, not in the copied list; when no
                    // row matches, the write is skipped without error.
                    val user = realm.where(TrackedInstagramUser::class.java).equalTo("userId", userId).findFirst()
                    if (user != null) {
                        // Missing friendship data is read as a completed follow with a pending
                        // request, since both flags default to true.
                        user.setiFollow(userRelation.friendship_status?.isFollowing ?: true, realm)
                        user.setOutgoingRequest(userRelation.friendship_status?.isOutgoing_request ?: true, realm)
                        // Stamps the follow time and clears any earlier unfollow time, the reverse
                        // of the unfollow handler.
                        user.setFollowedByMeAt(Date(), realm)
                        user.setUnfollowedByMeAt(null, realm)
                        DataManager.instance.currentSelectedUser = user.userId
                    }
                }

            }
            // Follow is success so just update UI
            cancelButtonPressed()
            // cancelButtonPressed has set the flag to false, so this leaves the adapter in
            // single-selection mode.
            engagementAdapter?.isMultiSelection = isMultipleSelectionEnabled
        }
    }

    private fun onUserUnfollowSuccess(userRelation: RelationModel, userId: String) {
        if (userRelation.status.equals("ok", true)) {
            MyApplication.getRealm().use { realm ->
                realm.executeTransaction {
                    val user = realm.where(TrackedInstagramUser::class.java).equalTo("userId", userId).findFirst()
                    // Here missing friendship data defaults both flags to false.
                    user?.setiFollow(userRelation.friendship_status?.isFollowing ?: false, realm)
                    user?.setOutgoingRequest(
                        userRelation.friendship_status?.isOutgoing_request ?: false,
                        realm
                    )
                    // When no row matches, the current selected user becomes an empty string.
                    DataManager.instance.currentSelectedUser = user?.userId ?: ""
                    user?.setUnfollowedByMeAt(Date(), realm)
                    user?.setFollowedByMeAt(null, realm)
                }

            }
            // Unfollow is success so just update UI
            cancelButtonPressed()
            // Unlike the follow handler, this line requires the adapter to exist.
            engagementAdapter!!.isMultiSelection = isMultipleSelectionEnabled
        }
    }

    override fun onDestroy() {
        // Closes any quota-ended dialog before the fragment goes; the fragment's own realm is
        // closed after the superclass call.
        activity?.let { dismissUnfollowRequestEndedDialog(it) }
        super.onDestroy()
        realm?.close()
    }
}
