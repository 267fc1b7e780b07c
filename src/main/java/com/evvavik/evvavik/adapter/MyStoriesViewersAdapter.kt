/*
 * Supplies a ViewPager2 with four pages, each a new MyStoriesViewersFragment created without
 * arguments. Nothing in this adapter makes the pages differ by position.
 */
package com.evvavik.evvavik.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.evvavik.evvavik.fragments.mystories.MyStoriesViewersFragment

class MyStoriesViewersAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int) : Fragment {
        return when (position) {
            0 -> MyStoriesViewersFragment()
            1 -> MyStoriesViewersFragment()
            2 -> MyStoriesViewersFragment()
            3 -> MyStoriesViewersFragment()
            else -> null
        }!!
    }
}
