/*
 * Supplies five tabs of story-viewer lists to a ViewPager. getItem and getPageTitle both switch on
 * the page position, so the count, the fragments and the titles must be changed together.
 */
package com.evvavik.evvavik.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evvavik.evvavik.R
import com.evvavik.evvavik.fragments.mystoriesinsights.MyStoriesInsightsDontWatchedViewersFragment
import com.evvavik.evvavik.fragments.mystoriesinsights.MyStoriesInsightsViewersFragment

class MyStoriesInsightsViewersTabLayoutAdapter(
    fragmentManager: FragmentManager,
    var context: Context
) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return 5
    }

    override fun getItem(position: Int): Fragment {
        // Position 4 is the only page built from the don't-watched fragment. Pages 0 to 3 share
        // one fragment class and receive their position through newInstance.
        return if (position == 4)
            MyStoriesInsightsDontWatchedViewersFragment.newInstance(position)
        else
            MyStoriesInsightsViewersFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.top_story_viewers)
            1 -> context.getString(R.string.recent)
            2 -> context.getString(R.string.not_following_me)
            3 -> context.getString(R.string.i_dont_follow)
            else -> context.getString(R.string.users_who_do_not_watch)
        }
    }
}
