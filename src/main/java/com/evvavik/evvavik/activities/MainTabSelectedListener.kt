package com.evvavik.evvavik.activities

import com.google.android.material.tabs.TabLayout
import com.evvavik.evvavik.events.RxEvent
import com.evvavik.evvavik.utils.RxBus

private class MainTabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Only a new selection publishes the tab position; reselecting the current tab sends
        // nothing.
        RxBus.publish(RxEvent.SelectedMyStoryPosition(tab.position))
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Do Nothing
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        // Do Nothing
    }
}
