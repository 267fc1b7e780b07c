/*
 * Spaces the items of a grid with `columns` columns. Each item gets a right and bottom margin,
 * items in the first row also get a top margin, and items in the first column also get a left
 * margin. This keeps every gap one margin wide, including the outer edges.
 */
package com.evvavik.evvavik.utils.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

    private final int columns;
    private int margin;
    private boolean onlyRightAndLeft;

    /**
     * columns is used as a divisor in getItemOffsets, so it must be at least 1. onlyRightAndLeft
     * is unboxed on assignment.
     */
    public RecyclerViewMargin(@IntRange(from = 0) int margin, @IntRange(from = 0) int columns, Boolean onlyRightAndLeft) {
        this.margin = margin;
        this.columns = columns;
        this.onlyRightAndLeft = onlyRightAndLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // Example with 3 columns: position 0 gets all four margins, position 2 gets top, right and
        // bottom, position 3 gets left, right and bottom, and position 4 gets only right and
        // bottom.
        int position = parent.getChildLayoutPosition(view);


        outRect.right = margin;
        outRect.bottom = margin;

        // add margin to top
        if (position < columns) {
            outRect.top = margin;
        }

        // add margin to left
        if (position % columns == 0) {
            outRect.left = margin;
        }

    }
}
