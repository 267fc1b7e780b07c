/*
 * Shows a set of insight buttons and sends each tap either to a purchase screen or to a results
 * screen, depending on whether the user is premium. onViewCreated reads the premium flag from
 * SharePref, gives every button one shared click listener and shows or hides the upgrade banner.
 * While the user is not premium, it also listens on RxBus for a UserIsPremium event, which sets
 * the flag and hides the banner in place. A tap writes the title and either a media selector or a
 * user list into the DataManager singleton, then asks MainActivity to navigate by a string tag.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.magictouch.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.FireBaseEventProScreen
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.UiType

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class InsightsFragment : Fragment() {

    /**
     * Set in onCreateView by casting the host activity. It is null only if no activity is attached
     * at that point, and a host of another type makes the cast throw.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Read once in onViewCreated and afterwards changed only by the RxBus event, so a later change
     * in SharePref is not seen until the view is created again.
     */
    private var isPremium = false
    /**
     * Stays null when the user was already premium at view creation, which is why onDestroyView
     * disposes it through ?.
     */
    private var disposable: Disposable? = null

    /**
     * Uses requireView, so it may only run while the view exists, between onViewCreated and
     * onDestroyView.
     */
    private fun checkUserIsPremium() {
        if (isPremium) {
            requireView().findViewById<ConstraintLayout>(R.id.layoutUpgrade)?.visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layoutUpgrade)?.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_insights, container, false)

        mainActivity = activity as MainActivity?

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isPremium = SharePref.getInstance().userPremium

        changeInstaReportText()

        // Every button shares clickListener, which dispatches on the view id; the !! makes a
        // missing id in fragment_insights fail here instead of leaving a button without a
        // listener.
        requireView().findViewById<ConstraintLayout>(R.id.layoutUpgrade)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnPopularMedia)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnLikedMedia)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnCommentedMedia)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnEarliestFollowers)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnLastestFollowers)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnLostFollowers)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnUnfollowed)!!.setOnClickListener(clickListener)
        requireView().findViewById<AppCompatTextView>(R.id.btnSecretAdmirers)!!.setOnClickListener(clickListener)

        checkUserIsPremium()

        // Premium users get no subscription, since nothing in this fragment sets the flag back to
        // false.
        if (!isPremium) {
            disposable = RxBus.listen(RxEvent.UserIsPremium::class.java).subscribe(object : Consumer<RxEvent.UserIsPremium> {
                override fun accept(rxEvent: RxEvent.UserIsPremium?) {
                    // The event's content is ignored; its arrival alone marks the user as premium.
                    this@InsightsFragment.isPremium = true
                    checkUserIsPremium()
                }
            })
        }
    }

    // The premium subscription ends with the view, whose banner its callback updates.
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    private fun changeInstaReportText() {
    }

    /**
     * Time of the last handled click, in elapsedRealtime milliseconds; starting at 0 lets the
     * first click through once the device has been up longer than BUTTONCLICKAGAINTIME.
     */
    private var lastClickTime = 0L
    /**
     * elapsedRealtime counts from boot and ignores wall-clock changes, so changing the clock
     * cannot block or release clicks.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener {
        // Ignore clicks that follow the previous one within 700 ms
        if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) { return@OnClickListener }

        // Created on each click; only the follower-list branches read from it.
        val manager = RealmResultsManager()
        // Written before the branch is chosen, so these values are set for every handled tap,
        // including taps routed to the purchase screen.
        DataManager.instance.selectedPageType = UiType.Insights
        DataManager.instance.purchaseOpenedFrom = FireBaseEventProScreen().FREventIns
        // Media selection: 0 = popular, 1 = liked, 2 = commented
        when (it.id) {
            // Each premium branch follows the same order: it sets currentTitle and the selector or
            // user list in DataManager first and then navigates, so the destination finds its
            // input already in place. Non-premium users are sent to the purchase tag instead.
            R.id.btnPopularMedia -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.most_popular_media_nav)
                    DataManager.instance.selectedMostPopularMedia = Constants.MOST_POPULAR_MEDIA
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.most_popular_media_nav))
                }
            }
            R.id.btnLikedMedia -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.most_liked_media_nav)
                    DataManager.instance.selectedMostPopularMedia = Constants.MOST_LIKED_MEDIA
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.most_liked_media_nav))
                }
            }
            R.id.btnCommentedMedia -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.most_commented_media_nav)
                    DataManager.instance.selectedMostPopularMedia = Constants.MOST_COMMENTED_MEDIA
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.most_commented_media_nav))
                }
            }
            // Follower branches hand over a result set from RealmResultsManager in
            // currentSetOfUsers instead of a media selector.
            R.id.btnLastestFollowers -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.latest_followers)
                    DataManager.instance.currentSetOfUsers = manager.insightsMyLatestFollowers
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.latest_followers))
                }
            }
            R.id.btnEarliestFollowers -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.earliest_followers)
                    DataManager.instance.currentSetOfUsers = manager.insightsMyEarliestFollowers
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.earliest_followers))
                }
            }
            R.id.btnSecretAdmirers -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.my_secret_admirers)
                    DataManager.instance.currentSetOfUsers = manager.insightsMySecretAdmirers
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.my_secret_admirers))
                }
            }
            R.id.btnUnfollowed -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.users_unfollowed_by_me_nav)
                    DataManager.instance.currentSetOfUsers = manager.insightsUsersUnfollowedByMe
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.users_unfollowed_by_me_nav))
                }
            }
            R.id.btnLostFollowers -> {
                if (!isPremium) {
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                } else {
                    DataManager.instance.currentTitle = resources.getString(R.string.all_lost_followers_nav)
                    DataManager.instance.currentSetOfUsers = manager.insightsAllLostFollowers
                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.all_lost_followers_nav))
                }
            }
            // The banner goes to purchase without a premium check, because checkUserIsPremium
            // hides it once isPremium is true.
            R.id.layoutUpgrade -> {
                mainActivity!!.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
            }
        }

        // Stamped after handling, so the throttle window starts at the last accepted click;
        // rejected clicks return early and do not extend it.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
