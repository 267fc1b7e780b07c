package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evvavik.evvavik.R
import com.evvavik.evvavik.activities.MainActivity
import com.evvavik.evvavik.adapter.ViewerAdapter
import com.evvavik.evvavik.databinding.FragmentViewersBinding
import com.evvavik.evvavik.instagram.TrackingEngines.RealmResultsManager
import com.evvavik.evvavik.utils.DataManager
import com.evvavik.evvavik.utils.SharePref
import com.evvavik.evvavik.utils.UiType

/**
 * Profile visitors (route p_v): the StalkersInstagramUser rows, names and pictures blurred unless
 * the user is premium or the row was unlocked by a watched reward (SharePref's rewarded list,
 * keyed by row number). An unlocked row opens the profile; a locked one the purchase screen.
 */
class ViewersFragment : Fragment() {
    private var mActivity: MainActivity? = null
    private var viewerAdapter: ViewerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mActivity = activity as MainActivity?
        return FragmentViewersBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolBarTitleFragment)?.text = getString(R.string.p_v)
        view.findViewById<ImageButton>(R.id.btnBackFragment)?.setOnClickListener { mActivity?.onBackPressed() }

        val users = RealmResultsManager().stalkerListOfCopy
        SharePref.getInstance().rewardedUserList.forEach {
            users.getOrNull(it.columnNo)?.rewardedTime = it.userRewardedTime
        }
        viewerAdapter = ViewerAdapter(users, requireContext(), { user, _ ->
            if (SharePref.getInstance().userPremium || user.rewardedTime != null) {
                DataManager.instance.currentSelectedUser = user.userId
                mActivity?.onDrawerItemSelected(getString(R.string.user_profile_))
            } else {
                DataManager.instance.selectedPageType = UiType.Viewers
                mActivity?.onDrawerItemSelected(getString(R.string.tag_purchase))
            }
        }, SharePref.getInstance().userPremium)
        val lvViewers = view.findViewById<RecyclerView>(R.id.lvViewers)
        lvViewers?.layoutManager = LinearLayoutManager(context)
        lvViewers?.adapter = viewerAdapter
        view.findViewById<TextView>(R.id.tvNoResults)?.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Coming back from the purchase screen redraws the rows with the current premium state.
        viewerAdapter?.setIsPremium(SharePref.getInstance().userPremium)
        viewerAdapter?.notifyDataSetChanged()
    }
}
