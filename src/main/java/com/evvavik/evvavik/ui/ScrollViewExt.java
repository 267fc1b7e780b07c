/*
 * Adds one optional listener slot to ScrollView. Normal ScrollView handling runs first, and then
 * the new and old horizontal and vertical offsets are passed on together with this view.
 */
package com.evvavik.evvavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evvavik.evvavik.interfaces.ScrollViewListener;

/**
 * A ScrollView that reports every scroll change to its ScrollViewListener.
 */
public class ScrollViewExt extends ScrollView {
    /**
     * Null until set, so scrolls that happen earlier are not reported. Setting a listener again
     * replaces the previous one.
     */
    private ScrollViewListener scrollViewListener = null;

    public ScrollViewExt(Context context) {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
