/*
 * Feeds a four-page ViewPager with MyStoriesTabsFragment instances built from their page index,
 * and titles each tab from a string resource. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
 * visible page's fragment is resumed.
 */
package com.evvavik.evvavik.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evvavik.evvavik.R
import com.evvavik.evvavik.fragments.mystories.MyStoriesTabsFragment

class MyStoriesTabLayoutAdapter(fragmentManager: FragmentManager,context:Context) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var context: Context = context
    override fun getItem(position: Int): Fragment {
        return MyStoriesTabsFragment.newInstance(position)
    }

    override fun getCount(): Int {
        // This count must match the titles below: positions 0 to 3 each have one.
        return 4
    }

    /**
     * Any position past 2 falls to the least-popular title, so page 3 gets it.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.most_recent_stories)
            1 -> context.getString(R.string.most_popular_stories)
            2 -> context.getString(R.string.oldest_stories)
            else -> context.getString(R.string.least_popular_stories)
        }
    }
}
