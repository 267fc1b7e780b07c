/*
 * Callback contract that receives a ScrollViewExt together with its new and previous scroll
 * offsets.
 */
package com.evvavik.evvavik.interfaces;

import com.evvavik.evvavik.ui.ScrollViewExt;

public interface ScrollViewListener {
    void onScrollChanged(ScrollViewExt scrollView,
                         int x, int y, int oldx, int oldy);
}
