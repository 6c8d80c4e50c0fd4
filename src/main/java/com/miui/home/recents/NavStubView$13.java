/*
 * A listener for the spring animation that carries an app window back to its home-screen icon
 * during a gesture. On start it creates a floating icon layer on a background executor and hides
 * the real icon on the main thread. On end it may run the remote finish callback and calls
 * finishAppToHome; then, on the main thread, it restores the icon and releases the layer. The two
 * cancel flags make an end callback that arrives after a cancel only close the trace section.
 */
package com.miui.home.recents;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.util.Utilities;

class NavStubView$13 implements RectFSpringAnim.RectFSpringAnimListener {
    boolean isEndCancel = false;
    boolean isStartCancel = false;
    final /* synthetic */ LaunchAppAndBackHomeAnimTarget val$icon;
    final /* synthetic */ RectF val$startRectF;
    final /* synthetic */ View val$targetView;
    final /* synthetic */ NavStubView this$0;

    NavStubView$13(NavStubView navStubView, RectF rectF, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, View view) {
        this.this$0 = navStubView;
        this.val$startRectF = rectF;
        this.val$icon = launchAppAndBackHomeAnimTarget;
        this.val$targetView = view;
    }

    public void onAnimationStart(RectFSpringAnim anim) {
        TraceUtils.beginSection("MHWAnimation#  AppToHomeAnimFromGesture  # startAppToHomeInGestureThread:NavStubView");
        Log.d(NavStubView.TAG, "startAppToHomeInGestureThread, mAppToHomeAnim2 start");
        Utilities.getMiddleRect(this.val$startRectF, NavStubView._access$5300(this.this$0).getStartRect());
        // _access$5400 is set before the creation task is queued, so a second start in the
        // meantime does not queue another layer. Creation also needs the object from _access$5500
        // and its remote animation target set to be non-null.
        if (!NavStubView._access$5400(this.this$0) && NavStubView._access$5500(this.this$0) != null && NavStubView._access$5500(this.this$0).mRemoteAnimationTargetSet != null) {
            NavStubView._access$5402(this.this$0, true);
            // Creation runs on the floating icon executor. The result is stored in
            // mFloatingIconLayer on the owning view, which the end path later reads and releases.
            FloatingIconLayer.FLOATING_ICON_EXECUTOR.execute(() -> {
                this.this$0.mFloatingIconLayer = FloatingIconLayer.getValidFloatingIconLayer(NavStubView._access$5500(this.this$0).mRemoteAnimationTargetSet.getHomeSurfaceControlCompat(), this.val$icon, false);
                if (ConnectAnimManager.USE_CONNECT_ANIM) {
                    ConnectAnimManager.getInstance().setRecentAnimLayerForGesture(NavStubView._access$5300(this.this$0), this.this$0.mFloatingIconLayer);
                }
                boolean isStart = false;
                // The animation may already be over by the time the layer exists. The icon is
                // drawn only if the animation from _access$5300 is still running; otherwise the
                // new layer is released at once.
                if (NavStubView._access$5300(this.this$0) != null && NavStubView._access$5300(this.this$0).isStart()) {
                    isStart = true;
                }
                Log.d(NavStubView.TAG, "startAppToHomeInGestureThread, mAppToHomeAnim2 start, create mFloatingIconLayer=" + this.this$0.mFloatingIconLayer + ", isStart=" + isStart);
                if (this.this$0.mFloatingIconLayer != null) {
                    if (isStart) {
                        this.this$0.mFloatingIconLayer.drawIcon();
                    } else {
                        this.this$0.mFloatingIconLayer.release();
                    }
                }
            });
        }
        this.this$0.setIsAnimatingToLauncher(true);
        // View changes must happen on the main thread, so setting the icon's alpha to 0 and
        // calling its enter-home start hook are posted there. A null icon skips both.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            Log.d(NavStubView.TAG, "startAppToHomeInGestureThread, mAppToHomeAnim2 start, hide icon=" + this.val$icon);
            if (this.val$icon != null) {
                this.val$icon.getIconImageView().setAlpha(0.0f);
                this.val$icon.onEnterHomeAnimStart();
            }
        });
    }

    public void onAnimationEnd(RectFSpringAnim anim) {
        // isEndCancel is set only after a cancel has already run this method. A repeat end
        // callback therefore only closes the trace section opened in onAnimationStart.
        if (this.isEndCancel) {
            TraceUtils.endSection();
            return;
        }
        boolean z = true;
        // z is true only when the launcher from _access$4000 exists and its app transition manager
        // reports an open animation running.
        if (NavStubView._access$4000(this.this$0) == null || !NavStubView._access$4000(this.this$0).getAppTransitionManager().isOpenAnimRunning()) {
            z = false;
        }
        boolean isClickAppWaitForCallback = Application.getInstance().isClickAppWaitForCallback();
        // The remote finish callback is executed here only when connect animation is on, no open
        // animation is running and no app click is waiting for its callback.
        if (RemoteAnimationFinishCallbackManager.USE_CONNECT_ANIM && !z && !isClickAppWaitForCallback) {
            Log.i(NavStubView.TAG, "startAppToHomeInGestureThread mAppToHomeAnim2 end call executeFinishCallback");
            RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback();
        }
        Log.d(NavStubView.TAG, "startAppToHomeInGestureThread mAppToHomeAnim2 end, isOpenAnimRunning = " + z + ", isClickAppWaitForCallback = " + isClickAppWaitForCallback);
        // isStartCancel tells finishAppToHome whether this end came from a cancel.
        this.this$0.finishAppToHome(true, true, this.isStartCancel);
        // Resetting the icon alpha, calling its finish hook and releasing the floating layer
        // against the target view all run on the main thread.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            Log.d(NavStubView.TAG, "startAppToHomeInGestureThread, mAppToHomeAnim2 end, reset icon=" + this.val$icon + " mFloatingIconLayer = " + this.this$0.mFloatingIconLayer);
            if (this.val$icon != null) {
                this.this$0.resetShortcutIconAlpha(this.val$icon);
                this.val$icon.onEnterHomeAnimFinish();
            }
            if (this.this$0.mFloatingIconLayer != null) {
                this.this$0.mFloatingIconLayer.releaseSync(this.val$targetView);
            }
        });
        TraceUtils.endSection();
    }

    public void onAnimationCancel(RectFSpringAnim anim) {
        Log.d(NavStubView.TAG, "startAppToHomeInGestureThread, mAppToHomeAnim2 cancel");
        // Cancel reuses the end path with isStartCancel set, then sets isEndCancel so that a later
        // end callback does nothing more.
        this.isStartCancel = true;
        onAnimationEnd(anim);
        this.isEndCancel = true;
    }
}
