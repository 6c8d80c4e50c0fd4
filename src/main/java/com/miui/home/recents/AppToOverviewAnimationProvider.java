/*
 * Animates an open app into the recents overview. onActivityReady must run first: it keeps a weak
 * reference to the activity, shows the target task and has the helper prepare the recents UI,
 * whose controller then plays over 250 ms. createWindowAnimation later uses that activity to drive
 * a 250 ms clip transform for the closing task, from the activity's screen bounds toward the first
 * task card's rectangle. If the activity or the task is missing, it returns a placeholder animator
 * instead.
 */
package com.miui.home.recents;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.BaseActivity;
import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.RemoteAnimationProvider;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.views.RecentsView;

import java.lang.ref.WeakReference;

final class AppToOverviewAnimationProvider<T extends BaseActivity> implements RemoteAnimationProvider {
    public static final Interpolator FAST_OUT_SLOW_IN = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    /**
     * This is a weak reference so the provider does not keep the activity alive, and it stays null
     * until onActivityReady runs.
     */
    private WeakReference<T> mActivityRef;
    private final ActivityControlHelper<T> mHelper;
    private final int mTargetTaskId;

    AppToOverviewAnimationProvider(ActivityControlHelper<T> activityControlHelper, int targetTaskId) {
        this.mHelper = activityControlHelper;
        this.mTargetTaskId = targetTaskId;
    }

    @Override
    public AnimatorSet createWindowAnimation(RemoteAnimationTargetCompat[] targets) {
        AnimatorSet animatorSet = new AnimatorSet();
        BaseActivity baseActivity = this.mActivityRef != null ? this.mActivityRef.get() : null;
        if (baseActivity == null) {
            Log.e("AppToOverviewAnimationProvider", "Animation created, before activity");
            // A short 25 ms animator with no listeners is returned so the caller still has
            // something to play.
            animatorSet.play(ValueAnimator.ofInt(new int[]{0, 1}).setDuration(25));
            return animatorSet;
        }
        RemoteAnimationTargetSet targetSet = new RemoteAnimationTargetSet(targets, 1);
        RemoteAnimationTargetCompat closingTarget = targetSet.findTask(this.mTargetTaskId);
        if (closingTarget == null) {
            Log.e("AppToOverviewAnimationProvider", "No closing app");
            animatorSet.play(ValueAnimator.ofInt(new int[]{0, 1}).setDuration(250));
            return animatorSet;
        }
        ClipAnimationHelper clipAnimationHelper = new ClipAnimationHelper();
        int[] location = new int[2];
        View rootView = baseActivity.getRootView();
        rootView.getLocationOnScreen(location);
        // Turns the root view's screen position into absolute bounds; for example, a view at (0,
        // 80) sized 1080x2260 gives Rect(0, 80, 1080, 2340).
        Rect rect = new Rect(location[0], location[1], location[0] + rootView.getWidth(), location[1] + rootView.getHeight());
        clipAnimationHelper.updateSourceStack(closingTarget);
        clipAnimationHelper.updateHomeStack(rect);
        Rect targetRect = new Rect();
        ((RecentsView) baseActivity.getOverviewPanel()).getTaskStackView().getTaskViewWithoutHeaderRectF(0).roundOut(targetRect);
        // The target is the first task card without its header, rounded outward to whole pixels.
        clipAnimationHelper.updateTargetRect(targetRect);
        clipAnimationHelper.prepareAnimation(false);
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.setDuration(250);
        animator.setInterpolator(Interpolators.LINEAR);
        // Each frame passes the linear progress, from 0 to 1, to the clip helper together with the
        // target set.
        animator.addUpdateListener(valueAnimator -> clipAnimationHelper.applyTransform(targetSet, (Float) valueAnimator.getAnimatedValue()));
        animatorSet.play(animator);
        return animatorSet;
    }

    long getRecentsLaunchDuration() {
        return 250;
    }

    /**
     * Controller callback given to prepareRecentsUI: it dispatches the start, then plays the
     * controller's animation over 250 ms with FAST_OUT_SLOW_IN.
     */
    static void _lambda$onActivityReady$0(AnimatorPlaybackController animatorPlaybackController) {
        animatorPlaybackController.dispatchOnStart();
        ValueAnimator duration = animatorPlaybackController.getAnimationPlayer().setDuration(250);
        duration.setInterpolator(FAST_OUT_SLOW_IN);
        duration.start();
    }

    boolean onActivityReady(T activity, Boolean animate) {
        // The reference is stored before any null check, so a null activity later leads
        // createWindowAnimation to its 25 ms fallback.
        this.mActivityRef = new WeakReference<>(activity);
        if (activity != null && activity.getOverviewPanel() instanceof RecentsView) {
            ((RecentsView) activity.getOverviewPanel()).showCurrentTask(this.mTargetTaskId);
        }
        // The returned factory receives no remote targets (null) and is then asked to create its
        // controller with a 250 ms duration.
        ActivityControlHelper$AnimationFactory prepareRecentsUI = this.mHelper.prepareRecentsUI(activity, animate, false, AppToOverviewAnimationProvider::_lambda$onActivityReady$0);
        prepareRecentsUI.onRemoteAnimationReceived(null);
        prepareRecentsUI.createActivityController(250);
        return false;
    }
}
