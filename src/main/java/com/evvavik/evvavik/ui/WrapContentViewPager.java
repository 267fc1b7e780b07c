/*
 * Measures twice when the parent has not fixed its height. The first pass is normal. The second
 * uses an exact height equal to the tallest child, each child measured at the pager's width with
 * no height limit.
 */
package com.evvavik.evvavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose height wraps its tallest page, so it can sit under other views with
 * wrap_content (a plain ViewPager fills all the height it is given).
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets the pager add its pages; the second gives it the tallest one's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An EXACTLY height from the parent is kept as measured, because the parent has already
        // decided it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
            // With no children the height stays 0, so an empty pager measures 0 tall.
            int height = 0;
            // Only pages currently attached as children count. Pages beyond the offscreen limit do
            // not affect the height, so the height can change as the user pages.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
