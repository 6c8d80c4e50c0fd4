/*
 * Detaches a given FirstFrameAnimatorHelper from a ValueAnimator's update listeners when run; both
 * references are fixed at construction.
 */
package com.miui.home.launcher;

import android.animation.ValueAnimator;

class RemoveUpdateListenerRunnable implements Runnable {
    final ValueAnimator animation;

    final FirstFrameAnimatorHelper animatorHelper;

    RemoveUpdateListenerRunnable(FirstFrameAnimatorHelper helper,
                                 ValueAnimator animator) {
        animatorHelper = helper;
        animation = animator;
    }

    @Override
    public void run() {
        animation.removeUpdateListener(animatorHelper);
    }
}
