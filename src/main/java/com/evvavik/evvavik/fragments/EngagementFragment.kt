/*
 * Shows an engagement menu of nine report buttons and an upgrade banner, and sends each tap either
 * to the purchase screen or to a report list, depending on whether the user is premium. The
 * premium flag is read from SharePref when the view is created. If it is false, a bus subscription
 * flips it to true and hides the banner when a UserIsPremium event arrives. One shared click
 * listener debounces taps and writes the page type and purchase source into the DataManager
 * singleton. For premium users it also stores the report title and user set there, then asks
 * MainActivity to switch screens using that title.
 */
package com.evvavik.evvavik.fragments

import android.os.SystemClock
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.evvavik.evvavik.R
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

class EngagementFragment : Fragment() {
    /**
     * Host activity cached in onCreateView; every navigation goes through it with a safe call, so
     * taps do nothing while it is null.
     */
    private var mainActivity: MainActivity? = null
    private var disposable: Disposable? = null
    /**
     * Starts false and is refreshed from SharePref in onViewCreated; within this class it only
     * ever changes from false to true, through the bus event.
     */
    private var isPremium: Boolean = false
    /**
     * Elapsed-realtime timestamp of the last accepted tap, where 0 means none yet; since
     * elapsedRealtime counts from boot, the first tap passes once more than the debounce interval
     * has elapsed since boot.
     */
    private var lastClickTime: Long = 0

    /**
     * Shows the upgrade banner only for non-premium users; it runs on view creation and again from
     * the bus callback, and requireView throws if the view no longer exists.
     */
    private fun checkUserIsPremium() {
        if (isPremium) {
            requireView().findViewById<ConstraintLayout>(R.id.layoutUpgrade)?.visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layoutUpgrade)?.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any other activity; a
        // null activity just leaves mainActivity null.
        mainActivity = activity as MainActivity?
        return inflater.inflate(R.layout.fragment_engagements, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Premium state is read again for each new view, so a user who became premium while the
        // view was gone sees the banner hidden on return.
        isPremium = SharePref.getInstance().userPremium
        // Only non-premium users subscribe, because the event can only move the flag from false to
        // true; a premium user never holds a disposable.
        if (!isPremium) {
            disposable = RxBus.listen(RxEvent.UserIsPremium::class.java).subscribe { _ ->
                isPremium = true
                checkUserIsPremium()
            }
        }

        changeInstareportText()

        // Applied after the flag is read, so the banner matches the stored state before any event
        // arrives.
        checkUserIsPremium()

        // Each of these ten views must exist in fragment_engagements, or the !! throws a
        // NullPointerException; all of them share one listener that branches on the view id.
        requireView().findViewById<ConstraintLayout>(R.id.layoutUpgrade)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnMostLikesToMe)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnMostCommentsToMe)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnMostComments)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnLeastLikes)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnLeastComments)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnNoCommentsLikes)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnMyRecentFav)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnBestFriends)!!.setOnClickListener(onItemsClicked)
        requireView().findViewById<AppCompatTextView>(R.id.btnLikeNonFollow)!!.setOnClickListener(onItemsClicked)
    }

    // The premium subscription ends with the view, whose banner its callback updates.
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    private fun changeInstareportText() {
    }

    /**
     * Single listener for the banner and all nine report buttons; it reads isPremium and
     * lastClickTime at tap time rather than capturing them, so a premium event takes effect on the
     * next tap.
     */
    private val onItemsClicked = object : View.OnClickListener {
        override fun onClick(v: View?) {

            // ignore taps that follow the previous one within 700 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) return

            // A new manager is built on every accepted tap, including taps on the banner, but its
            // engagement lists are read only in the premium branches.
            val realmResultsManager = RealmResultsManager()
            // These two DataManager values are set for every accepted tap before the id is
            // inspected, so even a tap whose id matches no branch below still changes them.
            DataManager.instance.selectedPageType = UiType.Engagement
            DataManager.instance.purchaseOpenedFrom = FireBaseEventProScreen().FREventEngagement
            // Every report button follows one pattern: non-premium users are sent to the purchase
            // screen through the tag_purchase string, while premium users get the report title and
            // matching user set stored in DataManager, and that same title string is passed to
            // onDrawerItemSelected so the stored title and the chosen screen agree.
            when (v?.id) {
                com.magictouch.evvavik.R.id.btnMostLikesToMe -> {

                    if (!isPremium) {
                        DataManager.instance.purchaseOpenedFrom = FireBaseEventProScreen().FREventEngagement

                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.most_likes_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementListMostLikesToMe
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.most_likes_nav))
                    }
                }
                com.magictouch.evvavik.R.id.btnMostComments -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.most_comments_likes_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementListMostCommentsAndLikesToMe
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.most_comments_likes_nav))
                    }
                }
                com.magictouch.evvavik.R.id.btnMostCommentsToMe -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.most_comments_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementListMostCommentsToMe
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.most_comments_nav))
                    }
                }
                com.magictouch.evvavik.R.id.btnLeastLikes -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.least_likes_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementListLeastLikesToMe
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.least_likes_nav))
                    }


                }
                com.magictouch.evvavik.R.id.btnLeastComments -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.least_comments_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementListLeastCommentsToMe
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.least_comments_nav))
                    }

                }
                com.magictouch.evvavik.R.id.btnNoCommentsLikes -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.no_comments_likes_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementListNoCommentsOrLikesToMe
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.no_comments_likes_nav))
                    }
                }
                com.magictouch.evvavik.R.id.btnMyRecentFav -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.my_recent_favourite_users_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementListMyRecentFavouriteUsers
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.my_recent_favourite_users_nav))
                    }
                }
                com.magictouch.evvavik.R.id.btnBestFriends -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.my_best_friends_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementMyBestFriends
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.my_best_friends_nav))
                    }


                }
                com.magictouch.evvavik.R.id.btnLikeNonFollow -> {
                    if (!isPremium) {
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                    } else {
                        DataManager.instance.currentTitle = resources.getString(R.string.i_like_dont_follow_nav)
                        DataManager.instance.currentSetOfUsers = realmResultsManager.engagementUsersILikeButDontFollow
                        mainActivity?.onDrawerItemSelected(resources.getString(R.string.i_like_dont_follow_nav))
                    }


                }
                // The banner skips the premium check and always opens the purchase screen; it is
                // normally visible only to non-premium users.
                com.magictouch.evvavik.R.id.layoutUpgrade -> {

                    mainActivity?.onDrawerItemSelected(resources.getString(R.string.tag_purchase))
                }

            }

            // Recorded only for taps that passed the check above, so ignored taps do not extend
            // the window: with taps at 10,000, 10,300 and 10,800 ms, the first is handled, the
            // second is ignored (300 under 700) and the third is handled (800 after the first).
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
