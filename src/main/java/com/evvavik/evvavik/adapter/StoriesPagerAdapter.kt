/*
 * Pages through story users with one StoryProgressFragment per user, passing it the number of
 * stories in that user's list (0 when the list is null). Only the page that matches
 * currentPosition at creation time is marked active, so setCurrentPos must run before getItem for
 * that flag to be right.
 */
package com.evvavik.evvavik.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.evvavik.evvavik.fragments.stories.StoryProgressFragment
import com.evvavik.evvavik.models.StoryUserItemModel

import java.lang.ref.WeakReference
import java.util.Hashtable

class StoriesPagerAdapter(fragmentManager: FragmentManager, var stories: List<StoryUserItemModel>) : FragmentPagerAdapter(fragmentManager) {
    private var currentPosition = 0

    override fun getCount(): Int {
        return stories.size
    }

    /**
     * Keys are page positions. Because the references are weak, getFragment returns null once a
     * fragment has been collected or if it was never created.
     */
    private var fragmentReferences = Hashtable<Int, WeakReference<Fragment>>()

    fun getFragment(fragmentId: Int): Fragment? {
        if (fragmentReferences != null) {

            val weakReference = fragmentReferences!![fragmentId]
            return weakReference?.get()

        }
        return null
    }

    override fun getItem(position: Int): Fragment {
        val isActiveFragment = position == currentPosition
        val fragment = StoryProgressFragment.newInstance(stories[position].stories?.size
                ?: 0, position, stories[position], isActiveFragment, position)
        fragmentReferences?.put(position, WeakReference(fragment))
        return fragment
    }

    fun setCurrentPos(pos: Int) {
        currentPosition = pos
    }

    /**
     * Every page is reported as changed, so the pager treats all pages as stale on
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


}
