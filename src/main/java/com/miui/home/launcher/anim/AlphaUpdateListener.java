/*
 * Keeps a view's visibility in step with its alpha while an alpha animation runs, checking on
 * every frame and again at the end.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class AlphaUpdateListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private static final float ALPHA_CUTOFF_THRESHOLD = 0.01f;
    private final View mView;

    public AlphaUpdateListener(View view) {
        this.mView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateVisibility(this.mView);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        updateVisibility(this.mView);
    }

    // a view faded out is made invisible so it takes no touches; one faded in is shown again
    public static void updateVisibility(View view) {
        // The threshold splits the range: 0.005 hides the view and 0.5 shows it, while exactly
        // 0.01 changes nothing.
        if (view.getAlpha() < ALPHA_CUTOFF_THRESHOLD && view.getVisibility() != View.INVISIBLE) {
            view.setVisibility(View.INVISIBLE);
        } else if (view.getAlpha() > ALPHA_CUTOFF_THRESHOLD && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
