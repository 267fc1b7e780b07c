/*
 * Lists the records of who viewed the user's stories, using one of three stored queries chosen by
 * the position passed to newInstance. onViewCreated reads that position, runs the query and
 * attaches a change listener that hands refreshed results to the adapter, then builds the adapter
 * in setData. Taps on a row are debounced. When the viewer is a stored user, the tap goes to the
 * host activity along with the tapped avatar view. onDestroy removes the listeners from the live
 * results.
 */
package com.evvavik.evvavik.fragments.mystoryviewers

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MyStoryViewersActivity
import com.evvavik.evvavik.adapter.MyStoryViewerAdapter
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramStoryView
import com.evvavik.evvavik.instagram.trackingmodel.TrackedInstagramUser
import com.evvavik.evvavik.utils.Constants
import com.evvavik.evvavik.utils.utils.ViewersItemDecoration

import io.reactivex.disposables.Disposable
import io.realm.RealmResults

import kotlinx.android.synthetic.main.fragment_my_story_viewers.*

class MyStoryViewersFragment : Fragment() {

  // Live query results that keep a change listener until onDestroy; the adapter reads from this
  // same object.
  private var myStoriesViewersList: RealmResults<TrackedInstagramStoryView>? = null
  private var myStoryViewerAdapter: MyStoryViewerAdapter? = null
  private val realmResultsManager = RealmResultsManager()
  private var disposable : Disposable? = null

  // Must equal the literal key written in newInstance; if the two differ, the read falls back to
  // 0, the all-viewers query.
  private val FRAGMENT_POSITION = "FRAGMENT_POSITION"
  private var fragmentPosition = 0
  // Time of the last accepted tap in elapsedRealtime milliseconds. It is updated before the user
  // lookup, so a tap on a row without a user id still starts the debounce window.
  private var lastClickTime: Long = 0


  companion object {
    /**
     * A null position is stored as 0, which selects the all-viewers query.
     */
    fun newInstance(fragmentPosition: Int?): MyStoryViewersFragment {
      val fragment = MyStoryViewersFragment()
      val args = Bundle()
      args.putInt("FRAGMENT_POSITION", fragmentPosition ?: 0)
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(R.layout.fragment_my_story_viewers, container, false)
  }

  // Position 0 lists all viewers, 1 those not following, any other those I don't follow
  private fun getRecentStoryViewers(): RealmResults<TrackedInstagramStoryView>? {
    var recentUserViewers : RealmResults<TrackedInstagramStoryView>?
    when(fragmentPosition) {
      0 ->
          recentUserViewers = realmResultsManager.getRecentStoryViewers()
      1 ->
          recentUserViewers =realmResultsManager.getRecentStoryNotFollowingViewers()

      else ->
        recentUserViewers = realmResultsManager.getRecentStoryIDontFollowViewers()
    }
    return recentUserViewers

  }
// Removing the change listeners stops Realm from calling into the adapter once the fragment is
// gone.
override fun onDestroy() {
  super.onDestroy()
  if (disposable != null && !disposable!!.isDisposed)
    disposable?.dispose()

  if (myStoriesViewersList != null) {
    myStoriesViewersList!!.removeAllChangeListeners()
  }
}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The position must be read before getRecentStoryViewers runs, since it picks the query;
    // without arguments it stays 0.
    if (arguments != null) {
      fragmentPosition = arguments!!.getInt(FRAGMENT_POSITION)
    }

    val layoutManager = LinearLayoutManager(context)
    lvViewers?.layoutManager = layoutManager
    lvViewers?.itemAnimator = DefaultItemAnimator()
    lvViewers?.scrollToPosition(0)



    myStoriesViewersList = getRecentStoryViewers()
    if (myStoriesViewersList != null) {
      // The listener passes the whole result set to the adapter on every change; the safe call
      // skips an update if setData has not yet built the adapter.
      myStoriesViewersList!!.addChangeListener { results ->
        myStoryViewerAdapter?.updateData(myStoriesViewersList)
      }
    }

    // setData comes after the query because the adapter is created around myStoriesViewersList.
    setData()
  }

  private fun setData() {
    val context = context!!
    myStoryViewerAdapter = MyStoryViewerAdapter(context, myStoriesViewersList, false, clickHandler@{ selectedUser: TrackedInstagramStoryView, profileImageView: ImageView ->

      // Ignore taps arriving within 700 ms of the previous one
      val clickTime = SystemClock.elapsedRealtime()
      if (clickTime - lastClickTime < Constants.BUTTONCLICKAGAINTIME){
        return@clickHandler
      }
      lastClickTime = clickTime

      val userId = selectedUser.fromUserId ?: return@clickHandler
      // findFirst returns null when the viewer is not a stored user, which the check below turns
      // into a no-op.
      val user = realmResultsManager.getRealm().where(TrackedInstagramUser::class.java)
                .equalTo("userId", userId)
                .findFirst()

      val activity = getActivity()
      // Tapping opens a detail page only when the host is MyStoryViewersActivity and the viewer is
      // a stored user.
      if (activity is MyStoryViewersActivity && user != null) {

        activity.openUserDetailPage(user, profileImageView)
      }


    })

    val vertical_margin = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin).toInt()
    val horizontal_margin = resources.getDimension(R.dimen.viewersRecyclerViewStartMargin).toInt()
    // Both margins come from the same dimension, so rows get equal vertical and horizontal
    // spacing.
    lvViewers?.addItemDecoration(ViewersItemDecoration(vertical_margin, horizontal_margin))
    lvViewers?.adapter = myStoryViewerAdapter
  }
}
