// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

/** Turns values into pixels in the content rectangle, and pixels back into values. */
public class Transformer {

    private final ViewPortHandler mViewPortHandler;
    private float mXMin;
    private float mXRange = 1f;
    private float mYMin;
    private float mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Maps x from xMin to xMin + xRange onto the content width, y likewise onto its height (upwards). */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange == 0 ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange == 0 ? 1f : yRange;
    }

    private Matrix valueToPixelMatrix() {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-mXMin, -mYMin);
        matrix.postScale(mViewPortHandler.contentWidth() / mXRange, -mViewPortHandler.contentHeight() / mYRange);
        matrix.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        return matrix;
    }

    /** Converts x,y value pairs in place into pixels. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            // Applies only the fixed value-to-pixel scale, so zoom and drag never shift points;
            // MPAndroidChart also maps them through the viewport's touch matrix and the offset
            // matrix.
            pts[i] = mViewPortHandler.contentLeft() + (pts[i] - mXMin) * mViewPortHandler.contentWidth() / mXRange;
            pts[i + 1] = mViewPortHandler.contentBottom() - (pts[i + 1] - mYMin) * mViewPortHandler.contentHeight() / mYRange;
        }
    }

    /** Converts a path drawn in values into pixels. */
    public void pathValueToPixel(Path path) {
        path.transform(valueToPixelMatrix());
    }

    /** The x value at a pixel x. */
    public float getXValueForPixel(float x) {
        float width = mViewPortHandler.contentWidth();
        return width <= 0 ? mXMin : mXMin + (x - mViewPortHandler.contentLeft()) * mXRange / width;
    }
}
