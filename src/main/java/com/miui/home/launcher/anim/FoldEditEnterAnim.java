/*
 * Enters edit mode by preparing the base parameters, running the spring, then updating blur. Each
 * spring frame maps a progress f onto a scale from mCurrentCellLayoutScale to
 * Workspace.getScreenScaleRatio(). cancelAnimation stops the base animation and the spring, and
 * both the enter and out paths call it first. When the spring ends, the layout is rescaled and its
 * CellScreen is told that the enter animation has finished.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.animate.SpringAnimator;

/**
 * Edit-mode enter animation on a fold's large screen: the whole CellLayout springs from its
 * current scale to the edit scale about the CellScreen pivot. Exit is the normal scale back.
 */
public class FoldEditEnterAnim extends NormalEditEnterAnim {
    private SpringAnimator mSpringAnimator;

    public FoldEditEnterAnim(CellLayout cellLayout) {
        super(cellLayout);
    }

    @Override
    public void startEnterAnim() {
        prepareAnimParam();
        startFoldEnterEditAnim();
        updateBlur(true);
    }

    private void startFoldEnterEditAnim() {
        // Stops any running animation first so that two animations do not drive the scale at once.
        cancelAnimation();
        // The CellLayout's parent must be a CellScreen, or this cast throws.
        CellScreen cellScreen = (CellScreen) this.mCellLayout.getParent();
        this.mCellLayout.setPivotX(cellScreen.getEditModePivotX());
        this.mCellLayout.setPivotY(cellScreen.getEditModePivotY());
        this.mSpringAnimator = new SpringAnimator(0.9f, 0.35f, 0.0f, 1.0f);
        this.mSpringAnimator.setUpdateListener(new FoldEditEnterAnimUpdateListener(this));
        this.mSpringAnimator.setAnimatorListenerAdapter(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animation) {
                // The layout is rescaled before the screen is notified.
                FoldEditEnterAnim.this.mCellLayout.scaleCellLayout();
                ((CellScreen) FoldEditEnterAnim.this.mCellLayout.getParent()).onNormalEditAnimationEnterEnd();
            }
        });
        this.mSpringAnimator.registerEndAnimationMessage();
        this.mSpringAnimator.startDelay(0);
    }

    public void _lambda$startFoldEnterEditAnim$0$FoldEditEnterAnim(float f) {
        // Linear blend between the two scales: from 1.0 toward a ratio of 0.8, f = 0.5 gives 1.0 +
        // (0.8 − 1.0) × 0.5 = 0.9.
        scaleTargetView(this.mCurrentCellLayoutScale + ((Workspace.getScreenScaleRatio() - this.mCurrentCellLayoutScale) * f));
    }

    @Override
    protected void cancelAnimation() {
        super.cancelAnimation();
        if (this.mSpringAnimator != null) {
            this.mSpringAnimator.cancel();
            // Cleared after cancelling, so a second cancelAnimation skips the spring.
            this.mSpringAnimator = null;
        }
    }

    @Override
    public void startOutAnim() {
        // The spring is stopped before the base out animation starts, so it cannot overwrite the
        // scale.
        cancelAnimation();
        super.startOutAnim();
    }
}
