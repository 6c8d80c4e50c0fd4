/*
 * Listens to a RectFSpringAnim on behalf of a ConnectAnimManager and tidies the manager's state
 * when the spring stops. Cancel and end both clear the manager flag written through _access$702
 * and run resetIcon. Only end also calls setConnectAnimRunning(false). When Utilities.ATLEAST_U is
 * false, end also runs the finish callback and may release the object from _access$900. resetIcon
 * does nothing while _access$400 is true, which the log labels mFromRecent.
 */
package com.miui.home.recents.anim;

import android.util.Log;

import com.miui.home.launcher.common.Utilities;
import com.miui.home.recents.NavStubView;
import com.miui.home.recents.util.RectFSpringAnim;

class ConnectAnimManager$3 implements RectFSpringAnim.RectFSpringAnimListener {
    final /* synthetic */ ConnectAnimManager this$0;
    final /* synthetic */ NavStubView val$navStubView;

    ConnectAnimManager$3(ConnectAnimManager manager, NavStubView navStubView) {
        this.this$0 = manager;
        this.val$navStubView = navStubView;
    }

    /**
     * If _access$500 is non-null and no recent animation is running, it is released and the
     * navStubView shortcut icon alpha is restored. Otherwise _access$600, if present, is told to
     * recycle and reset the shortcut icon before finishImmediately, so those flags are already set
     * when it finishes.
     */
    private void resetIcon() {
        StringBuilder builder = new StringBuilder();
        builder.append("resetIcon mFromRecent = ");
        builder.append(ConnectAnimManager._access$400(this.this$0));
        builder.append(" isRecentAnimRunning() = ");
        builder.append(this.this$0.isRecentAnimRunning());
        Log.i("ConnectAnimManager", builder.toString());
        if (!ConnectAnimManager._access$400(this.this$0)) {
            if (ConnectAnimManager._access$500(this.this$0) == null || this.this$0.isRecentAnimRunning()) {
                if (ConnectAnimManager._access$600(this.this$0) != null) {
                    ConnectAnimManager._access$600(this.this$0).setNeedRecycle(true);
                    ConnectAnimManager._access$600(this.this$0).setNeedResetShortcutIcon(true);
                    ConnectAnimManager._access$600(this.this$0).finishImmediately();
                }
            } else {
                ConnectAnimManager._access$500(this.this$0).release();
                // A null navStubView, or a null _access$800 value, skips the alpha reset but not
                // the release above.
                if (this.val$navStubView != null && ConnectAnimManager._access$800(this.this$0) != null) {
                    this.val$navStubView.resetShortcutIconAlpha(ConnectAnimManager._access$800(this.this$0));
                }
            }
        }

    }

    @Override
    public void onAnimationCancel(RectFSpringAnim anim) {
        // Unlike onAnimationEnd, cancel does not call setConnectAnimRunning(false) or the finish
        // callback.
        ConnectAnimManager._access$702(this.this$0, false);
        this.resetIcon();
        Log.i("ConnectAnimManager", "RectFSpringAnimListener onAnimationCancel");
    }

    @Override
    public void onAnimationEnd(RectFSpringAnim anim) {
        ConnectAnimManager._access$702(this.this$0, false);
        Log.i("ConnectAnimManager", "RectFSpringAnimListener onAnimationEnd");
        ConnectAnimManager._access$300(this.this$0).setConnectAnimRunning(false);
        this.resetIcon();
        // The finish callback and the _access$900 release run only when Utilities.ATLEAST_U is
        // false. The release also needs _access$400 to be true and the value to be non-null.
        if (!Utilities.ATLEAST_U) {
            ConnectAnimManager._access$300(this.this$0).executeFinishCallback();
            if (ConnectAnimManager._access$400(this.this$0) && ConnectAnimManager._access$900(this.this$0) != null) {
                ConnectAnimManager._access$900(this.this$0).release();
            }
        }

    }

    @Override
    public void onAnimationStart(RectFSpringAnim anim) {
        Log.i("ConnectAnimManager", "RectFSpringAnimListener onAnimationStart");
    }
}
