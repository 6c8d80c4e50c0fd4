/*
 * Base for page-scroll effects: subclasses supply the overshoot tension and snap duration and set
 * each page's transform from its scroll fraction and the velocities given, and
 * resetTransformationView returns a page to identity.
 */
package com.miui.home.launcher.transitioneffects;

import android.view.View;
import android.view.ViewGroup;

// how the pages of a ScreenView move while it scrolls
public abstract class TransitionEffect {
    public abstract float getOverShotTension();

    public abstract int getScreenSnapDuration();

    public abstract void resetTransformation(View view, ViewGroup container);

    public abstract void updateTransformation(float currentVelocity, float previousVelocity, float nextVelocity, float percentOfPage, View view, ViewGroup container);

    /**
     * Covers translation, scale, Z and Y rotation and alpha; rotationX and the pivot are left as
     * they are.
     */
    protected void resetTransformationView(View view) {
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setRotation(0.0f);
        view.setRotationY(0.0f);
        view.setAlpha(1.0f);
    }
}
