// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * The chart's size and the rectangle inside it where data is drawn (the content), which leaves
 * room for the axis labels and for the side padding the app asks for.
 */
public class ViewPortHandler {

    private final RectF mContentRect = new RectF();
    private float mChartWidth;
    private float mChartHeight;
    private float mXAxisPadding;
    private float mLeftPaddingFactor;
    private float mRightPaddingFactor;

    /**
     * Sets the chart size and the content rectangle: the size less the given offsets, and less
     * the side padding (see {@link #setLeftAndRightPaddingWithoutZero}).
     */
    public void setChartDimens(float width, float height, float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(offsetLeft + mXAxisPadding * mLeftPaddingFactor, offsetTop,
                width - offsetRight - mXAxisPadding * mRightPaddingFactor, height - offsetBottom);
    }

    /** Pixels kept free at the sides of the content, multiplied by the factors below. */
    public void setXAxisPadding(float pixels) {
        mXAxisPadding = pixels;
    }

    /**
     * How many times the x axis padding is kept free at the left and at the right of the content
     * (0 keeps the side flush), so the first and last points are not cut at the edges.
     */
    public void setLeftAndRightPaddingWithoutZero(float left, float right) {
        mLeftPaddingFactor = left;
        mRightPaddingFactor = right;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    // Half a pixel of slack, so points on an edge count as inside.
    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 0.5f;
    }

    public boolean isInBoundsRight(float x) {
        return x - 0.5f <= mContentRect.right;
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y + 0.5f && y - 0.5f <= mContentRect.bottom;
    }
}
