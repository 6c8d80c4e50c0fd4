/*
 * Runs the unlock entrance animation with spring physics. prepareUserPresentAnimation hides each
 * view, shrinks it to 80% and shifts it down by a tenth of its height. showUserPresentAnimation
 * then springs scale, alpha and translation back to rest. Both phases raise the shared
 * mAllAnimationViewNum counter inherited from the base class. Only the alpha spring's end listener
 * lowers it, calling resetAnimationViewNum once it reaches zero or below.
 */
package com.miui.home.launcher.compat;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.Launcher;

public class UserPresentAnimationCompatV11 extends UserPresentAnimationCompatComplex {
    private static final float PREPARE_SCALE = 0.8f;
    private static final float PREPARE_TRANSLATION_Y_RATIO = 0.1f;
    /**
     * All four springs share these values. A damping ratio below 1 lets a spring overshoot its
     * target slightly before settling.
     */
    private static final float STIFFNESS = 200.0f;
    private static final float DAMPING_RATIO = 0.75f;

    UserPresentAnimationCompatV11(Launcher launcher) {
        super(launcher);
    }

    @Override
    void prepareUserPresentAnimation(View view) {
        if (view != null) {
            view.setAlpha(0.0f);
            view.setScaleX(PREPARE_SCALE);
            view.setScaleY(PREPARE_SCALE);
            // Example: a view 200 px tall starts 20 px below its resting place. The height is read
            // at this moment, so a view not yet laid out gets no offset.
            view.setTranslationY(view.getHeight() * PREPARE_TRANSLATION_Y_RATIO);
            this.mAllAnimationViewNum++;
        }
    }

    @Override
    void showUserPresentAnimation(View view) {
        if (view != null) {
            SpringAnimation scaleX = createSpring(view, DynamicAnimation.SCALE_X, 1.0f);
            SpringAnimation scaleY = createSpring(view, DynamicAnimation.SCALE_Y, 1.0f);
            SpringAnimation alpha = createSpring(view, DynamicAnimation.ALPHA, 1.0f);
            SpringAnimation translationY = createSpring(view, DynamicAnimation.TRANSLATION_Y, 0.0f);
            this.mAllAnimationViewNum++;
            // Only the alpha spring carries the end listener, so each view counts down once, when
            // its fade ends, whether it finished or was canceled.
            alpha.addEndListener(this::onSpringEnd);
            // Posting defers starting the four springs to the view's message queue instead of
            // starting them inside this call.
            view.post(new ShowSpringAnimationsRunnable(scaleX, scaleY, alpha, translationY));
        }
    }

    private SpringAnimation createSpring(View view, DynamicAnimation.ViewProperty property, float finalPosition) {
        SpringAnimation springAnimation = new SpringAnimation(view, property);
        SpringForce springForce = new SpringForce(finalPosition);
        springForce.setStiffness(STIFFNESS);
        springForce.setDampingRatio(DAMPING_RATIO);
        springAnimation.setSpring(springForce);
        // Alpha and scale get the library's matching minimum-visible-change thresholds.
        // Translation keeps the default threshold, which suits pixel-valued properties.
        if (property == DynamicAnimation.ALPHA) {
            springAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_ALPHA);
        } else if (property != DynamicAnimation.TRANSLATION_Y) {
            springAnimation.setMinimumVisibleChange(DynamicAnimation.MIN_VISIBLE_CHANGE_SCALE);
        }
        return springAnimation;
    }

    private void onSpringEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        // Every finished fade lowers the shared count. At zero or below, the base class resets it.
        this.mAllAnimationViewNum--;
        if (this.mAllAnimationViewNum <= 0) {
            resetAnimationViewNum();
        }
    }

    /**
     * Starts the four springs back to back, in the same frame, so the view's properties move
     * together.
     */
    static void _lambda$showUserPresentAnimation$0(SpringAnimation scaleX, SpringAnimation scaleY, SpringAnimation alpha, SpringAnimation translationY) {
        scaleX.start();
        scaleY.start();
        alpha.start();
        translationY.start();
    }
}
