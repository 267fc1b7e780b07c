/*
 * Gives every row of the list the same left and right pixel offsets, whatever its position, and
 * leaves top and bottom untouched.
 */
package com.evvavik.evvavik.utils.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Insets each row of a viewers list: the first value at the start, the second at the end.
 */
class ViewersItemDecoration(private val startMargin: Int, private val endMargin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = startMargin
        outRect.right = endMargin
    }
}
