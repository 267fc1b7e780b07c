/*
 * Shows a swipeable set of pack pages under a row of tabs. PacksAdapter supplies the pages to the
 * view pager, and a TabLayoutMediator keeps the tab row and the pager in step, so picking either
 * one moves the other. The adapter has to be set on the pager before attach() is called, because
 * the mediator asks the adapter how many tabs to build. Only positions 0 to 2 get a label; a tab
 * at any later position keeps whatever text the inflated item already has.
 */
package com.evvavik.evvavik.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evvavik.evvavik.R
import com.evvavik.evvavik.adapter.PacksAdapter
import com.evvavik.evvavik.base.BaseFragment

class PacksFragment : BaseFragment() {

    // MARK: - Variables
    private lateinit var packsAdapter: PacksAdapter

    // MARK: - Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_packs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        packsAdapter = PacksAdapter(this)
        requireView().findViewById<View>(R.id.view_toolbar)!!.visibility = View.GONE
        requireView().findViewById<ViewPager2>(R.id.packsViewPager)!!.adapter = packsAdapter
        // With state saving off, the pager does not save or restore its own state when the view is
        // recreated.
        requireView().findViewById<ViewPager2>(R.id.packsViewPager)!!.isSaveEnabled = false
        // Keeps up to five pages on each side of the current one alive, so swiping between nearby
        // pages does not rebuild them.
        requireView().findViewById<ViewPager2>(R.id.packsViewPager)!!.offscreenPageLimit = 5

        TabLayoutMediator(requireView().findViewById(R.id.tabs)!!, requireView().findViewById(R.id.packsViewPager)!!, object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                // The tabs layout is passed only to supply layout params. attachToRoot is false
                // because TabLayout adds the view itself once it is set as customView.
                val tabView = LayoutInflater.from(context).inflate(R.layout.packstabitem, requireView().findViewById<TabLayout>(R.id.tabs), false)

                when (position) {
                    0 -> {
                        tabView.findViewById<TextView>(R.id.packsTabbarTextView)!!.text =
                            getString(R.string.statistics)
                    }
                    1 -> {
                        tabView.findViewById<TextView>(R.id.packsTabbarTextView)!!.text =
                            getString(R.string.insights_lowercased)
                    }
                    2 -> {
                        tabView.findViewById<TextView>(R.id.packsTabbarTextView)!!.text =
                            getString(R.string.engagement_lowercased)
                    }
                }
                tab.customView = tabView
            }
        }).attach()
    }

    override fun setTitle(): String {
        return getString(R.string.other_packs)
    }

}
