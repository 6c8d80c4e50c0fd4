/*
 * Listens to the animation that closes an app window back to the home screen. onAnimationStart
 * sets the transition manager's mIsClosingAnimRunning, hides the target icon and records workspace
 * and minus-one scroll positions. For simple animations it also builds a floating icon layer on a
 * background executor. onAnimationEnd, also reached through onAnimationCancel, clears the flag,
 * drops the target reference and restores the icon. The background lambda reads
 * mIsClosingAnimRunning to decide whether to draw or release the layer it made.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import com.android.systemui.shared.recents.system.SurfaceControlUtils;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.recents.util.TraceUtils;
import com.miui.launcher.utils.BoostHelper;

class QuickstepAppTransitionManagerImpl$5 extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel so that the end logic hides the floating icon on the closing view's
     * surface.
     */
    private boolean isCanceled = false;
    final QuickstepAppTransitionManagerImpl transitionManager;
    final View closingTargetView;
    final boolean isNeedUpdateDim;
    final Launcher launcher;

    QuickstepAppTransitionManagerImpl$5(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl, boolean isNeedUpdateDim, Launcher launcher, View view) {
        this.transitionManager = quickstepAppTransitionManagerImpl;
        this.isNeedUpdateDim = isNeedUpdateDim;
        this.launcher = launcher;
        this.closingTargetView = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        this.isCanceled = true;
        onAnimationEnd(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Cleared before anything else, so a floating icon layer that finishes building late on
        // the background executor is released instead of drawn.
        this.transitionManager.mIsClosingAnimRunning = false;
        BoostHelper.getInstance().setDynamicVIPContextForGC(Application.getInstance(), false);
        // Dim removal mirrors the creation in onAnimationStart under the same flag.
        if (this.isNeedUpdateDim) {
            DimLayer.getInstance().removeDimLayer();
        }
        if (QuickstepAppTransitionManagerImpl._access$800(this.transitionManager) == null || QuickstepAppTransitionManagerImpl._access$800(this.transitionManager).get() == null) {
            TraceUtils.endAsyncSection("MHWAnimation#  AppToHomeAnim  # startClosingWindowAnimators:QuickstepAppTransitionManagerImpl", 2);
            return;
        }
        final LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget = (LaunchAppAndBackHomeAnimTarget) QuickstepAppTransitionManagerImpl._access$800(this.transitionManager).get();
        // Clearing the reference means the target is finished only once, even if end runs again
        // after a cancel.
        QuickstepAppTransitionManagerImpl._access$802(this.transitionManager, null);
        if (DeviceLevelUtils.isUseSimpleAnim()) {
            // Only a cancelled animation hides the floating icon here, on the closing view's
            // surface.
            if (this.isCanceled && QuickstepAppTransitionManagerImpl._access$1700(this.transitionManager) != null) {
                QuickstepAppTransitionManagerImpl._access$1700(this.transitionManager).hideFloatingIcon(SurfaceControlUtils.getSurfaceControlCompat(this.closingTargetView));
            }
            // On the main thread, resetting the shortcut icon alpha undoes the setAlpha(0) done at
            // start. The layer is then released synchronously against the closing view.
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
                public void run() {
                    Log.d("QuickstepAppTransitionManagerImpl", "startClosingWindowAnimators, springAnim end, reset icon=" + launchAppAndBackHomeAnimTarget);
                    if (launchAppAndBackHomeAnimTarget != null) {
                        transitionManager.resetShortcutIconAlpha(launchAppAndBackHomeAnimTarget);
                        launchAppAndBackHomeAnimTarget.onEnterHomeAnimFinish();
                        QuickstepAppTransitionManagerImpl$5.this.launcher.clearCurSelectedShortcutIcon();
                    }
                    if (QuickstepAppTransitionManagerImpl._access$1700(transitionManager) != null) {
                        QuickstepAppTransitionManagerImpl._access$1700(transitionManager).releaseSync(QuickstepAppTransitionManagerImpl$5.this.closingTargetView);
                    }
                }
            });
        } else if (launchAppAndBackHomeAnimTarget != null) {
            launchAppAndBackHomeAnimTarget.onEnterHomeAnimFinish();
            this.launcher.clearCurSelectedShortcutIcon();
        }
        TraceUtils.endAsyncSection("MHWAnimation#  AppToHomeAnim  # startClosingWindowAnimators:QuickstepAppTransitionManagerImpl", 2);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Log.d("QuickstepAppTransitionManagerImpl", "onAnimationStart: closingWindowAnim");
        TraceUtils.beginAsyncSection("MHWAnimation#  AppToHomeAnim  # startClosingWindowAnimators:QuickstepAppTransitionManagerImpl", 2);
        BoostHelper.getInstance().setDynamicVIPContextForGC(Application.getInstance(), true);
        this.transitionManager.mIsClosingAnimRunning = true;
        if (this.isNeedUpdateDim) {
            DimLayer.getInstance().createDimLayer();
        }
        // With no live target, start returns before recording scroll positions or building a
        // floating icon layer.
        if (QuickstepAppTransitionManagerImpl._access$800(this.transitionManager) == null || QuickstepAppTransitionManagerImpl._access$800(this.transitionManager).get() == null) {
            return;
        }
        final LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget = (LaunchAppAndBackHomeAnimTarget) QuickstepAppTransitionManagerImpl._access$800(this.transitionManager).get();
        if (this.launcher != null) {
            // Workspace and minus-one screen scroll positions are saved at start; the minus-one
            // position falls back to 0 when that view is absent.
            QuickstepAppTransitionManagerImpl._access$1502(this.transitionManager, this.launcher.getWorkspace().getScrollX());
            QuickstepAppTransitionManagerImpl._access$1602(this.transitionManager, this.launcher.getMinusOneScreenView() != null ? (float) this.launcher.getMinusOneScreenView().getScrollX() : 0.0f);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("startClosingWindowAnimators, springAnim start, hide icon=");
            stringBuilder.append(launchAppAndBackHomeAnimTarget);
            Log.d("QuickstepAppTransitionManagerImpl", stringBuilder.toString());
            if (launchAppAndBackHomeAnimTarget != null) {
                // The real icon is hidden while the window animates towards it, and is restored in
                // onAnimationEnd.
                launchAppAndBackHomeAnimTarget.getIconImageView().setAlpha(0.0f);
                launchAppAndBackHomeAnimTarget.onEnterHomeAnimStart();
            }
        }
        if (DeviceLevelUtils.isUseSimpleAnim()) {
            // The field is cleared first, so until the background task stores a new layer,
            // onAnimationEnd sees null and skips hiding and releasing.
            QuickstepAppTransitionManagerImpl._access$1702(this.transitionManager, null);
            FloatingIconLayer.FLOATING_ICON_EXECUTOR.execute(new _$$Lambda$QuickstepAppTransitionManagerImpl$5$8xAi3m5cx8lu7pY6luYCDcX1TNQ(this, launchAppAndBackHomeAnimTarget));
        }
    }

    void _lambda$onAnimationStart$0$QuickstepAppTransitionManagerImpl$5(LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        QuickstepAppTransitionManagerImpl._access$1702(transitionManager, FloatingIconLayer.getFloatingIconLayer(launchAppAndBackHomeAnimTarget, false));
        if (QuickstepAppTransitionManagerImpl._access$1700(transitionManager) != null) {
            // If the closing animation has already ended while the layer was being built, the
            // layer is released instead of drawn.
            if (transitionManager.mIsClosingAnimRunning) {
                QuickstepAppTransitionManagerImpl._access$1700(transitionManager).drawIcon();
            } else {
                QuickstepAppTransitionManagerImpl._access$1700(transitionManager).release();
            }
        }
    }
}
