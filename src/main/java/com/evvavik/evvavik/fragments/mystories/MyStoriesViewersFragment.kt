/*
 * Shows, in a RecyclerView, the viewers of one of the user's stories, queried through
 * RealmResultsManager in one of four ways chosen by the fragment's position argument.
 * onViewCreated reads the premium flag, loads results for the first story from getMyStoriesNewest,
 * and subscribes to RxBus story-selection events that swap in results for another story. setData
 * then builds the adapter from those results and that flag, so it must run last. Row taps either
 * open PurchaseActivity for non-premium users or open the viewer's detail page in MainActivity,
 * and a later UserIsPremium event switches the adapter to premium mode.
 */
package com.evvavik.evvavik.fragments.mystories

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.mopub.mobileads.MoPubRewardedVideos
import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.activities.PurchaseActivity
import com.evvavik.evvavik.adapter.MyStoriesViewerAdapter
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.FireBaseEventProScreen
import com.evvavik.evvavik.utils.RxBus
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.UiType
import com.evvavik.evvavik.utils.utils.ViewersItemDecoration

import io.reactivex.disposables.Disposable
import io.realm.RealmResults

import kotlinx.android.synthetic.main.fragment_my_stories_viewers.*

class MyStoriesViewersFragment : Fragment() {
    // Selects both the viewer query (0, 1, 2, or any other value) and the source extra sent to the
    // purchase screen; it stays 0 until onViewCreated reads the arguments.
    private var fragmentPosition = 0

    private val realmResultsManager = RealmResultsManager()

    private var viewerAdapter: MyStoriesViewerAdapter? = null

    // Live Realm results that the adapter displays; they are replaced on each story selection, and
    // onDestroy removes the listeners from whatever results are held then.
    private var myStoriesViewersList: RealmResults<TrackedInstagramStoryView>? = null

    private var isPremium = false

    private var disposable: Disposable? = null
    private var premiumDisposable: Disposable? = null

    // Holds the elapsedRealtime of the last accepted tap. For example, a tap at 1000 ms is
    // accepted, and a second tap arriving less than BUTTONCLICKAGAINTIME later is dropped without
    // updating this value.
    private var lastClickTime: Long = 0

    // Needs myStoriesViewersList and isPremium already set, because both are handed to the adapter
    // constructor here; onViewCreated calls this only after filling them.
    private fun setData() {
        viewerAdapter = MyStoriesViewerAdapter(context!!, myStoriesViewersList, false, { selectedUser: TrackedInstagramStoryView, showImage: ImageView ->
            // Ignore clicks that come too soon after the previous one
            if (SystemClock.elapsedRealtime() - lastClickTime < Constants.BUTTONCLICKAGAINTIME) {
                return@MyStoriesViewerAdapter
            }
            lastClickTime = SystemClock.elapsedRealtime()
            // A non-premium tap sends the tab's source to PurchaseActivity; for example, position
            // 2 sends FREventMyStoriesNFYBTab, and any position outside 0 to 2 sends
            // FREventMyStoriesYDFTab.
            if (!isPremium) {
                val intent = Intent(getActivity(), PurchaseActivity::class.java)
                when (fragmentPosition) {
                    0 -> intent.putExtra("StoriesOpenFrom", FireBaseEventProScreen().FREventMyStoriesMostTab)
                    1 -> intent.putExtra("StoriesOpenFrom", FireBaseEventProScreen().FREventMyStoriesLeastTab)
                    2 -> intent.putExtra("StoriesOpenFrom", FireBaseEventProScreen().FREventMyStoriesNFYBTab)
                    else -> intent.putExtra("StoriesOpenFrom", FireBaseEventProScreen().FREventMyStoriesYDFTab)
                }
                // Records the page type on the shared DataManager before the purchase screen
                // starts.
                DataManager.instance.selectedPageType = UiType.MyStories
                startActivity(intent)
            } else {
                // Looks up the stored TrackedInstagramUser whose userId equals the viewer's
                // fromUserId; a null fromUserId makes the tap do nothing.
                selectedUser.fromUserId?.let {
                    val toUser = realmResultsManager.realm.where(TrackedInstagramUser::class.java).equalTo("userId", it).findFirst()
                    // The detail page opens only when the host is MainActivity and the viewer is a stored user.
                    if (getActivity() is MainActivity && toUser != null) {
                        (getActivity() as MainActivity).openUserDetailPage(toUser, showImage)
                    }
                }
            }
        }, isPremium)
        val startMargin = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin).toInt()
        val endMargin = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin).toInt()
        lvViewers?.addItemDecoration(ViewersItemDecoration(startMargin, endMargin))
        lvViewers?.adapter = viewerAdapter
        // Subscribes only while non-premium. When the event arrives, it re-reads the stored flag
        // instead of using the event's contents.
        if (!isPremium) {
            premiumDisposable = RxBus.listen(RxEvent.UserIsPremium::class.java).subscribe {
                changePremium(SharePref.getInstance().userPremium)
            }
        }
    }

    // Pushes the flag into the adapter and redraws every row, because the adapter keeps its own
    // copy from construction.
    private fun changePremium(event: Boolean) {
        isPremium = event
        viewerAdapter?.setIsPremium(isPremium)
        viewerAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_my_stories_viewers, container, false)
    }

    // Disposes both RxBus subscriptions and detaches Realm listeners, so no callback reaches the
    // adapter after the fragment is gone.
    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }
        premiumDisposable?.dispose()
        myStoriesViewersList?.removeAllChangeListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before setData so the adapter starts in the stored premium state.
        isPremium = SharePref.getInstance().userPremium

        unlockViewerLayout?.setOnClickListener {
            MoPubRewardedVideos.showRewardedVideo("YOUR_MOPUB_AD_UNIT_ID")
        }

        etSearchForMyStoriesViewer?.visibility = View.GONE

        arguments?.let {
            fragmentPosition = it.getInt(FRAGMENT_POSITION)
        }

        val layoutManager = LinearLayoutManager(context)
        lvViewers?.layoutManager = layoutManager
        lvViewers?.itemAnimator = DefaultItemAnimator()

        lvViewers?.scrollToPosition(0)

        // A story selection reruns this tab's query for the chosen storyId and hands the new
        // results to the adapter; the subscription lasts until onDestroy.
        disposable = RxBus.listen(RxEvent.SelectedMyStoryId::class.java)
                .subscribe { storyEvent ->
                    myStoriesViewersList = when (fragmentPosition) {
                        0 -> realmResultsManager.getRecentViewersResults(storyEvent.storyId)
                        1 -> realmResultsManager.getTopViewersResults(storyEvent.storyId)
                        2 -> realmResultsManager.getNotFollowingViewersResults(storyEvent.storyId)
                        else -> realmResultsManager.getIdontFollowViewersResults(storyEvent.storyId)
                    }
                    viewerAdapter?.updateData(myStoriesViewersList)
                }
        // Starts on the storyId of the first entry from getMyStoriesNewest, before any selection
        // event has arrived.
        val storyId = realmResultsManager.getMyStoriesNewest()?.firstOrNull()?.storyId ?: ""
        myStoriesViewersList = when (fragmentPosition) {
            0 -> realmResultsManager.getRecentViewersResults(storyId)
            1 -> realmResultsManager.getTopViewersResults(storyId)
            2 -> realmResultsManager.getNotFollowingViewersResults(storyId)
            else -> realmResultsManager.getIdontFollowViewersResults(storyId)
        }

        // Refreshes the adapter whenever Realm reports a change to these results.
        myStoriesViewersList?.addChangeListener { _ ->
            viewerAdapter?.updateData(myStoriesViewersList)
        }
        setData()
    }

    companion object {
        private const val FRAGMENT_POSITION = "FRAGMENT_POSITION"

        /**
         * A null position is stored as 0, which selects the first query and the MostTab purchase
         * source.
         */
        fun newInstance(fragmentPosition: Int?): MyStoriesViewersFragment {
            val fragment = MyStoriesViewersFragment()
            val args = Bundle()
            args.putInt(FRAGMENT_POSITION, fragmentPosition ?: 0)
            fragment.arguments = args
            return fragment
        }
    }
}
