/*
 * Provides a cubic ease-in curve: the output is the input cubed, so 0.5 becomes 0.125.
 */
package com.miui.home.launcher.animate;

import android.view.animation.Interpolator;

public class MAMLInterpolater {

    public static class CubicEaseInInterpolater implements Interpolator{

        @Override
        public float getInterpolation(float input) {

            return input*input*input;
        }
    }

}
