// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the members the app calls.
package com.github.mikephil.charting.animation;

/** Animation phases read by the renderers. The stand-in does not animate: both phases stay at 1 (fully shown). */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
