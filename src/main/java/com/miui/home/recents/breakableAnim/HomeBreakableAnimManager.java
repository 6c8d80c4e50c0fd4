/*
 * Runs the chain with plain ValueAnimators over one float, through a single instance created on
 * first request. When a new animator breaks a running one, the new animator is reset to run from
 * the old one's current animated value to its own target.
 */
package com.miui.home.recents.breakableAnim;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class HomeBreakableAnimManager extends BreakableAnimManager<ValueAnimator, Float> {
    private static HomeBreakableAnimManager sHomeBreakableAnimManager;

    private HomeBreakableAnimManager() {
    }

    public static HomeBreakableAnimManager getInstance() {
        if (sHomeBreakableAnimManager == null) {
            sHomeBreakableAnimManager = new HomeBreakableAnimManager();
        }
        return sHomeBreakableAnimManager;
    }

    protected void addBreakableListener(ValueAnimator anim, AnimatorListenerAdapter listener) {
        anim.addListener(listener);
    }

    public boolean isAnimChainOn() {
        return this.mCurrentAnim != null && ((ValueAnimator) this.mCurrentAnim).isRunning();
    }

    /**
     * For example, if the old animator is at 0.4 and the new target is 1.0, the new animator is
     * set to run from 0.4 to 1.0.
     */
    protected void onInitFromLastAnimParam(ValueAnimator anim, Float currentParam, Float newParam) {
        if (anim != null) {
            anim.setFloatValues(new float[]{currentParam.floatValue(), newParam.floatValue()});
        }
    }

    protected Float getCurrentAnimParam() {
        // The cast expects the animator to be animating float values.
        return this.mCurrentAnim == null ? null : (Float) ((ValueAnimator) this.mCurrentAnim).getAnimatedValue();
    }

    public void cancelAnim() {
        if (this.mCurrentAnim != null) {
            ((ValueAnimator) this.mCurrentAnim).cancel();
        }
    }
}
