/*
 * Cubic ease-in-out over 0..1: 0.25 maps to 0.0625 and 0.75 to 0.9375, symmetric about 0.5.
 */
package com.miui.home.launcher.common;

import android.view.animation.Interpolator;

public class CubicEaseInOutInterpolater implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        input *= 2.0f;
        if (input < 1.0f)
            return 0.5f * input * input * input;
        input -= 2.0f;
        return 0.5f * (2.0f + input * input * input);
    }
}
