/*
 * Shared interpolator constants, plus a chooser that picks one of two ease-out scroll curves by
 * fling speed.
 */
package com.miui.home.launcher.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    public static final Interpolator LINEAR = new LinearInterpolator();
    public static final Interpolator ALPHA_IN = new DecelerateInterpolator();
    public static final Interpolator ALPHA_OUT = new AccelerateInterpolator();
    /**
     * Quintic ease-out (t-1)^5+1: 0 at the start, 1 at the end, and already 0.96875 at t=0.5.
     */
    public static final Interpolator SCROLL = t -> {
        float x = t - 1.0f;
        return (x * x * x * x * x) + 1.0f;
    };
    /**
     * Cubic ease-out, which rises more slowly: 0.875 at t=0.5.
     */
    public static final Interpolator SCROLL_CUBIC = t -> {
        float x = t - 1.0f;
        return (x * x * x) + 1.0f;
    };

    /** A fast finger (over 1 px/ms) keeps a gentler cubic ease-out; a slow one the sharper quintic. */
    public static Interpolator scrollInterpolatorForVelocity(float velocity) {
        // Math.abs makes the sign irrelevant, so -2 picks the cubic curve; exactly 1 still picks
        // the quintic one.
        return Math.abs(velocity) > 1.0f ? SCROLL_CUBIC : SCROLL;
    }
}
