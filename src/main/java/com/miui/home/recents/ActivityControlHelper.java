/*
 * Prepares the recents overview panel to fade in. prepareRecentsUI hides the panel when the
 * activity isn't visible and returns a factory. Given a duration, the factory builds an alpha
 * animation and passes it to the callback, wrapped as a playback controller.
 */
package com.miui.home.recents;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.miui.home.launcher.BaseActivity;
import com.miui.home.launcher.anim.AnimatorPlaybackController;

import java.util.function.Consumer;

public class ActivityControlHelper<T extends BaseActivity> {

    public ActivityControlHelper$AnimationFactory prepareRecentsUI(T activity, Boolean activityVisible, boolean animateActivity, Consumer<AnimatorPlaybackController> callback) {
        View overviewPanel = activity.getOverviewPanel();
        if (!activityVisible) {
            overviewPanel.setAlpha(0.0f);
        }
        return duration -> {
            AnimatorSet anim = new AnimatorSet();
            // The start alpha is read when the factory runs, not when it is made. A panel already
            // at alpha 1 therefore gets a fade that changes nothing.
            anim.play(ObjectAnimator.ofFloat(overviewPanel, View.ALPHA, overviewPanel.getAlpha(), 1.0f).setDuration(duration));
            callback.accept(AnimatorPlaybackController.wrap(anim, duration));
        };
    }
}
