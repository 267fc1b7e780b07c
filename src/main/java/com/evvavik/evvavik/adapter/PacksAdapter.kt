package com.evvavik.evvavik.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evvavik.evvavik.fragments.EngagementFragment
import com.evvavik.evvavik.fragments.InsightsFragment
import com.evvavik.evvavik.fragments.StatisticsFragment

class PacksAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 3

    /**
     * Positions 0 (statistics), 1 (insights) and 2 (engagement) exist, matching getItemCount and
     * the three tabs PacksFragment labels. Any other position would throw at the !!.
     */
    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> fragment = StatisticsFragment()
            1 -> fragment= InsightsFragment()
            2 -> fragment = EngagementFragment()
        }

        return fragment!!
    }
}
