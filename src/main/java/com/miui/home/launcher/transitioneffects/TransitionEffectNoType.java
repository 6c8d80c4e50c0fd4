/*
 * A page-transition effect that applies no transform: pages snap in 180 ms with zero overshoot
 * tension, per-frame updates do nothing, and a reset only restores the page view's own
 * transformation.
 */
package com.miui.home.launcher.transitioneffects;

import android.view.View;
import android.view.ViewGroup;

public class TransitionEffectNoType extends TransitionEffect {
    public float getOverShotTension() {
        return 0.0f;
    }

    public int getScreenSnapDuration() {
        return 180;
    }

    public void resetTransformation(View view, ViewGroup container) {
        resetTransformationView(view);
    }

    public void updateTransformation(float currentVelocity, float previousVelocity, float nextVelocity, float percentOfPage, View view, ViewGroup container) {
    }
}
