/*
 * A listener that ends the switch from the recents animation to the app-to-home animation. Both
 * end and cancel run the same cleanup sequence. It forces any closing floating icon view to its
 * end with recycling on and releases the floating icon layer. It then runs the remote finish
 * callback and calls finishAppToHome(true). Finally it restores the shortcut icon and clears the
 * animating-to-launcher flag.
 */
package com.miui.home.recents;

import android.util.Log;

import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.views.FloatingIconView;

class NavStubView$15 implements RectFSpringAnim.RectFSpringAnimListener {
    boolean isCancel = false;
    final /* synthetic */ LaunchAppAndBackHomeAnimTarget val$icon;
    final /* synthetic */ NavStubView this$0;

    NavStubView$15(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        this.this$0 = navStubView;
        this.val$icon = launchAppAndBackHomeAnimTarget;
    }

    public void onAnimationEnd(RectFSpringAnim anim) {
        Log.d(NavStubView.TAG, "changeRecentAnimToAppToHomeAnim mAppToHomeAnim2 end mFloatingIconLayer = " + this.this$0.mFloatingIconLayer);
        FloatingIconView closingFloatingIconView = ConnectAnimManager.getInstance().getClosingFloatingIconView();
        if (closingFloatingIconView != null) {
            closingFloatingIconView.setNeedRecycle(true);
            closingFloatingIconView.forceToEnd();
        }
        if (this.this$0.mFloatingIconLayer != null) {
            // Releasing the layer dereferences the launcher from _access$4000 without a null
            // check, so that launcher must exist whenever a layer does.
            this.this$0.mFloatingIconLayer.releaseSync(NavStubView._access$4000(this.this$0).getRootView());
        }
        RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback(true, null, null);
        this.this$0.finishAppToHome(true);
        if (this.val$icon != null) {
            this.this$0.resetShortcutIconAlpha(this.val$icon);
            this.val$icon.onEnterHomeAnimFinish();
        }
        this.this$0.setIsAnimatingToLauncher(false);
    }

    public void onAnimationCancel(RectFSpringAnim anim) {
        Log.d(NavStubView.TAG, "changeRecentAnimToAppToHomeAnim mAppToHomeAnim2 cancel");
        onAnimationEnd(anim);
    }
}
