/*
 * Lays list items out in one horizontal row and, on a smooth-scroll request, builds a fresh
 * scroller that moves the target item's centre onto the list's centre instead of just bringing it
 * into view.
 */
package com.evvavik.evvavik.utils.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal LinearLayoutManager whose smooth scroll brings the target item to the centre.
 */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
                // Difference of the two midpoints: with the list box at 0..1000 and the item at
                // 700..900, box centre 500 minus item centre 800 gives -300, so the item moves 300
                // pixels towards the start; snapPreference plays no part.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
            }
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
