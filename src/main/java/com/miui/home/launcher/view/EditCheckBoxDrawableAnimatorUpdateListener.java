/*
 * Animator update listener that captures two ints, two Rects and a LayerDrawable when it is built,
 * and on each animation frame passes them with the animator to a static callback on
 * EditCheckBoxDrawable.
 */
package com.miui.home.launcher.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;

public final class EditCheckBoxDrawableAnimatorUpdateListener implements AnimatorUpdateListener {
    private final int firstValue;
    private final int secondValue;
    private final Rect firstRect;
    private final Rect secondRect;
    private final LayerDrawable layerDrawable;

    public EditCheckBoxDrawableAnimatorUpdateListener(int firstValue, int secondValue, Rect firstRect, Rect secondRect, LayerDrawable layerDrawable) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstRect = firstRect;
        this.secondRect = secondRect;
        this.layerDrawable = layerDrawable;
    }

    /**
     * The ValueAnimator calls this once per frame, and the captured values stay fixed across
     * calls, so only the animator's current state differs from one frame to the next.
     */
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        EditCheckBoxDrawable._lambda$getCheckAnimator$0(this.firstValue, this.secondValue, this.firstRect, this.secondRect, this.layerDrawable, valueAnimator);
    }
}
