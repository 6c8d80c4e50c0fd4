/*
 * Cubic and quadratic ease-in, ease-out and ease-in-out time interpolators over 0..1; the
 * divisions by 1 and additions of 0 leave values unchanged, so each maps 0 to 0 and 1 to 1.
 */
package com.miui.home.launcher.common;

import android.animation.TimeInterpolator;

public class Ease {
    public static class Cubic {
        public static final TimeInterpolator easeIn = new TimeInterpolator() {
            @Override
            public float getInterpolation(float time) {
                float t = time / 1.0f;
                return 1.0f * t * t * t + 0.0f;
            }
        };

        public static final TimeInterpolator easeOut = new TimeInterpolator() {
            @Override
            public float getInterpolation(float time) {
                // Shifting t to t - 1 mirrors ease-in: 0.5 gives -0.125 + 1 = 0.875.
                float t = time / 1.0f - 1.0f;
                return 1.0f * (t * t * t + 1.0f) + 0.0f;
            }
        };

        public static final TimeInterpolator easeInOut = new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Doubling the input runs each half of the curve on 0..2; 0.5 is the join, where
                // both branches give 0.5.
                float time = input / (1.0f / 2.0f);
                if (time < 1.0f) {
                    return 1.0f / 2.0f * time * time * time + 0.0f;
                } else {
                    time = time - 2.0f;
                    return 1.0f / 2.0f * (time * time * time + 2.0f) + 0.0f;
                }
            }
        };
    }

    public static class Quad {
        public static final TimeInterpolator easeIn = new TimeInterpolator() {
            @Override
            public float getInterpolation(float time) {
                float t = time / 1.0f;
                return 1.0f * t * t + 0.0f;
            }
        };

        public static final TimeInterpolator easeOut = new TimeInterpolator() {
            @Override
            public float getInterpolation(float time) {
                float t = time / 1.0f;
                // Equals 2t - t², so 0.5 gives 0.75.
                return -1.0f * t * (t - 2.0f) + 0.0f;
            }
        };

        public static final TimeInterpolator easeInOut = new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                float time = (input) / (1.0f / 2.0f);
                if (time < 1.0f) {
                    return 1.0f / 2.0f * time * time + 0.0f;
                } else {
                    // The second half shifts time back by 1: input 0.75 gives time 0.5 and -0.5 *
                    // (0.5 * -1.5 - 1) = 0.875.
                    time = time - 1.0f;
                    return -1.0f / 2.0f * (time * (time - 2.0f) - 1.0f) + 0.0f;
                }
            }
        };
    }
}
