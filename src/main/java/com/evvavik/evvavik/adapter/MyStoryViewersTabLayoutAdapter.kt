/*
 * Supplies a three-tab pager whose pages are MyStoryViewersFragment instances built from their tab
 * index, and names the tabs from string resources. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only
 * the page on screen reaches the resumed state.
 */
package com.evvavik.evvavik.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.evvavik.evvavik.R
import com.evvavik.evvavik.fragments.mystoryviewers.MyStoryViewersFragment

class MyStoryViewersTabLayoutAdapter(fragmentManager: FragmentManager, var context: Context) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment =
        MyStoryViewersFragment.newInstance(position)

    /**
     * Every position other than 0 and 1 gets the third title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.recent)
            1 -> context.getString(R.string.story_stalkers)
            else -> context.getString(R.string.i_dont_follow)
        }
    }
}
