package com.draladex.widget;

import android.view.animation.Interpolator;

/**
 * Interpolator that overshoots and springs back: a damped oscillation around the end value.
 */
public class BounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    /**
     * @param amplitude how long the bounce lasts (smaller: damped sooner)
     * @param frequency how many oscillations happen
     */
    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
