/*
 * A listener for the main-thread app-to-home spring animation, which can also drive a status-bar
 * icon type animation. Start marks the view as animating, notifies the status-bar helper when that
 * mode is on, and hides the real icon. End may run the remote finish callback, calls
 * finishAppToHome, recycles the floating icon view on the main thread and calls the icon's finish
 * hook. Cancel forces the floating icon view to its end and runs the end path with isStartCancel
 * set. It then sets isEndCancel so that a later end call only closes the trace section.
 */
package com.miui.home.recents;

import android.util.Log;
import android.view.View;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.views.FloatingIconView;

class NavStubView$16 implements RectFSpringAnim.RectFSpringAnimListener {
    boolean isEndCancel = false;
    final /* synthetic */ LaunchAppAndBackHomeAnimTarget val$icon;
    final /* synthetic */ boolean val$isStatusBarIconTypeAnim;
    boolean isStartCancel = false;
    final /* synthetic */ FloatingIconView val$floatingIconView;
    final /* synthetic */ NavStubView this$0;

    NavStubView$16(NavStubView navStubView, boolean z, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, FloatingIconView floatingIconView) {
        this.this$0 = navStubView;
        this.val$isStatusBarIconTypeAnim = z;
        this.val$icon = launchAppAndBackHomeAnimTarget;
        this.val$floatingIconView = floatingIconView;
    }

    public void onAnimationStart(RectFSpringAnim anim) {
        TraceUtils.beginSection("MHWAnimation#  StartAppToHomeInMainThread  # startAppToHomeInMainThread:NavStubView");
        NavStubView._access$6000(this.this$0, true);
        if (this.val$isStatusBarIconTypeAnim) {
            StatusBarIconTypeAnimHelper.INSTANCE.notifyAnimStartedForStatusBar();
        }
        this.this$0.setIsAnimatingToLauncher(true);
        Log.d(NavStubView.TAG, "startAppToHomeInMainThread mAppToHomeAnim2 start, icon=" + this.val$icon);
        if (this.val$icon != null) {
            // Unless _access$6100 is true, the icon is also made invisible, not only transparent.
            if (!NavStubView._access$6100(this.this$0)) {
                this.val$icon.getIconImageView().setVisibility(View.INVISIBLE);
            }
            this.val$icon.getIconImageView().setAlpha(0.0f);
            this.val$icon.onEnterHomeAnimStart();
        }
    }

    public void onAnimationEnd(RectFSpringAnim anim) {
        // The status-bar end notice is skipped when a cancel has already handled the end, so a
        // repeat end call does not send it again.
        if (this.val$isStatusBarIconTypeAnim && !this.isEndCancel) {
            StatusBarIconTypeAnimHelper.INSTANCE.notifyAnimEndForStatusBar();
        }
        if (this.isEndCancel) {
            TraceUtils.endSection();
            return;
        }
        boolean z = true;
        if (NavStubView._access$4000(this.this$0) == null || !NavStubView._access$4000(this.this$0).getAppTransitionManager().isOpenAnimRunning()) {
            z = false;
        }
        boolean isClickAppWaitForCallback = Application.getInstance().isClickAppWaitForCallback();
        // The finish callback runs here only when connect animation is on, no open animation is
        // running and no app click is waiting for its callback.
        if (RemoteAnimationFinishCallbackManager.USE_CONNECT_ANIM && !z && !isClickAppWaitForCallback) {
            Log.i(NavStubView.TAG, "startAppToHomeInMainThread mAppToHomeAnim2 end call executeFinishCallback");
            RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback();
        }
        Log.d(NavStubView.TAG, "startAppToHomeInMainThread mAppToHomeAnim2 end, isOpenAnimRunning = " + z + ", isClickAppWaitForCallback = " + isClickAppWaitForCallback);
        this.this$0.finishAppToHome(true, true, this.isStartCancel);
        // In status-bar mode the floating icon view is left alone. Otherwise it is marked for
        // recycling and finished immediately on the main thread.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            if (this.val$floatingIconView != null && !this.val$isStatusBarIconTypeAnim) {
                this.val$floatingIconView.setNeedRecycle(true);
                this.val$floatingIconView.finishImmediately();
            }
        });
        if (this.val$icon != null) {
            this.val$icon.onEnterHomeAnimFinish();
        }
        TraceUtils.endSection();
    }

    public void onAnimationCancel(RectFSpringAnim anim) {
        this.isStartCancel = true;
        // Forcing the floating icon view to its end is posted to the main thread before the end
        // path runs.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            if (this.val$floatingIconView != null) {
                this.val$floatingIconView.forceToEnd();
            }
        });
        Log.d(NavStubView.TAG, "startAppToHomeInMainThread mAppToHomeAnim2 cancel");
        onAnimationEnd(anim);
        this.isEndCancel = true;
    }
}
