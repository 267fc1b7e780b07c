/*
 * Maps animation time to progress as a cosine swing inside a decaying exponential envelope, so at
 * time 1 the result lies within e^(-1/amplitude) of 1.
 */
package com.evvavik.evvavik.utils.utils;

import android.view.animation.Interpolator;

/**
 * A damped spring: overshoots the end value and swings back around it, each swing smaller. The
 * amplitude sets how fast the swings die down (smaller dies faster), the frequency how many
 * swings there are.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At t=0 this gives 0; with amplitude 0.2 and frequency 20, at t=1 the envelope e^-5 is
        // about 0.0067 and the result is about 0.997.
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
