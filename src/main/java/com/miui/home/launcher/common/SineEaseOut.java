/*
 * Sine ease-out, sin(t·π/2): 0.5 maps to about 0.707 and 1 to 1.
 */
package com.miui.home.launcher.common;

import android.animation.TimeInterpolator;

class SineEaseOut implements TimeInterpolator {

    @Override
    public float getInterpolation(float time) {
        return (float) (1.0f*Math.sin(time/1.0f*(Math.PI/2))+0.0f);
    }
}
