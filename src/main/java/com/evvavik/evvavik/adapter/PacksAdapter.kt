package com.evvavik.evvavik.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evvavik.evvavik.fragments.InsightsFragment
import com.evvavik.evvavik.fragments.StatisticsFragment

class PacksAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    /**
     * Only positions 0 (statistics) and 1 (insights) exist, matching getItemCount. Any other
     * position would throw at the !!.
     */
    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> fragment = StatisticsFragment()
            1 -> fragment= InsightsFragment()
        }

        return fragment!!
    }
}
