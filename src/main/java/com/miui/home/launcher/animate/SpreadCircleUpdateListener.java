/*
 * Maps a ValueAnimator's per-frame fraction onto a SpreadCircle's start-to-end range and redraws
 * the circle after each step.
 */
package com.miui.home.launcher.animate;

import android.animation.ValueAnimator;

class SpreadCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SpreadCircle circle;

    SpreadCircleUpdateListener(SpreadCircle spreadCircle) {
        this.circle = spreadCircle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Linear blend, e.g. start 10, end 30, fraction 0.25 gives 15; the animated value must be
        // a Float.
        SpreadCircle.setAnimatedValue(this.circle, SpreadCircle.getStartValue(this.circle) + ((SpreadCircle.getEndValue(this.circle) - SpreadCircle.getStartValue(this.circle)) * ((Float) valueAnimator.getAnimatedValue()).floatValue()));
        this.circle.invalidateSelf();
    }
}
