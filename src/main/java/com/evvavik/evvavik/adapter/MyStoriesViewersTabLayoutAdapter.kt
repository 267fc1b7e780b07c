/*
 * Feeds a four-page ViewPager with MyStoriesViewersFragment instances built through newInstance
 * from their page index. Each tab is titled from a string resource. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed.
 */
package com.evvavik.evvavik.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evvavik.evvavik.R
import com.evvavik.evvavik.fragments.mystories.MyStoriesViewersFragment

class MyStoriesViewersTabLayoutAdapter(fragmentManager: FragmentManager,context: Context) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        // This count must match the titles in getPageTitle, which cover positions 0 to 3.
        return 4
    }

    var context: Context = context
    override fun getItem(position: Int): Fragment {
        return MyStoriesViewersFragment.newInstance(position)
    }


    /**
     * Any position past 2 falls to the you-don't-follow title, so page 3 gets it.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.most_viewers_short)
            1 -> context.getString(R.string.least_viewers_short)
            2 -> context.getString(R.string.not_following_you_back)
            else -> context.getString(R.string.you_dont_follow)
        }
    }
}
