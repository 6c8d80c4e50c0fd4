/*
 * Animates the color change between menu states with a ValueAnimator that runs from 0 to 1 over
 * 300 ms. Each frame hands the fraction and the recorded start and end colors to the container's
 * updateImageAndTextColor. When the animation ends, the container is hidden if its state is gone
 * by then. Without animation, the end color is applied directly and touches need no handling.
 */
package com.miui.home.launcher.multiselect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public class TopMenuContainerGoogleAnim extends TopMenuContainerAnim {
    private ValueAnimator mTopMenuColorAnimator;

    public TopMenuContainerGoogleAnim(TopMenuContainer topAlertContainer) {
        super(topAlertContainer);
        initAnimator();
    }

    private void initAnimator() {
        this.mTopMenuColorAnimator = new ValueAnimator();
        this.mTopMenuColorAnimator.setDuration(300L);
        this.mTopMenuColorAnimator.setInterpolator(MultiSelectModeMenu.TOP_MENU_ANIM_INTERPOLATOR);
        this.mTopMenuColorAnimator.setFloatValues(new float[]{0.0f, 1.0f});
        this.mTopMenuColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                TopMenuContainerGoogleAnim.this.mTopMenuContainer.updateImageAndTextColor(((Float) animation.getAnimatedValue()).floatValue(), TopMenuContainerGoogleAnim.this.mImageViewAnimStartColor, TopMenuContainerGoogleAnim.this.mImageViewAnimEndColor, TopMenuContainerGoogleAnim.this.mTextViewAnimStartColor, TopMenuContainerGoogleAnim.this.mTextViewAnimEndColor);
            }
        });
        // The end callback also runs when cancel stops a running animation. By then the container
        // already holds the new state, so a move from gone to normal is not hidden by mistake.
        this.mTopMenuColorAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                if (TopMenuContainerGoogleAnim.this.mTopMenuContainer.isGoneState()) {
                    TopMenuContainerGoogleAnim.this.mTopMenuContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Restarts from the previous state's color instead of the color shown mid-animation, so an
     * interrupted fade begins again from that color.
     */
    public void changeStateWithAnim(TopMenuState lastState, TopMenuState nextState) {
        changeColor(lastState, nextState);
        this.mTopMenuColorAnimator.cancel();
        this.mTopMenuColorAnimator.start();
    }

    /**
     * The base class hides a gone container, then the end color is applied at once.
     */
    public void changeStateWithoutAnim(TopMenuState lastState, TopMenuState nextState) {
        super.changeStateWithoutAnim(lastState, nextState);
        this.mTopMenuContainer.updateImageAndTextColor(this.mImageViewAnimEndColor, this.mTextViewAnimEndColor);
    }

    /**
     * Touches need no handling here, because pressed feedback comes only from the state's color
     * change.
     */
    public void onTouchEvent(MotionEvent e) {
    }
}
