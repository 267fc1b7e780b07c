/*
 * Sets each item's horizontal offsets from its adapter position and leaves the vertical offsets
 * untouched.
 */
package com.evvavik.evvavik.utils.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the my-stories carousel: the first item gets the side margin on its left, the last
 * one on its right, and every other item the given space on each side.
 */
class MarginItemDecorationForMyStories(private val sideMargin: Int, private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, last is -1 and no item counts as last; in a one-item list, position 0
        // is both first and last and gets sideMargin on both sides.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) sideMargin else space
        outRect.right = if (position == last) sideMargin else space
    }
}
