/*
 * A spring-animation listener in which only the start callback does work. It passes the
 * animation's start rectangle and two values read from the owning view to _access$5200 with false.
 * The end and cancel callbacks only log.
 */
package com.miui.home.recents;

import android.util.Log;

import com.miui.home.recents.util.RectFSpringAnim;

class NavStubView$12 implements RectFSpringAnim.RectFSpringAnimListener {
    final /* synthetic */ NavStubView this$0;

    NavStubView$12(NavStubView this$0) {
        this.this$0 = this$0;
    }

    public void onAnimationStart(RectFSpringAnim anim) {
        NavStubView._access$5200(this.this$0, anim.getStartRect(), NavStubView._access$4900(this.this$0), NavStubView._access$5100(this.this$0), false);
        Log.e(NavStubView.TAG, "startToDragAnim onAnimationStart");
    }

    public void onAnimationEnd(RectFSpringAnim anim) {
        Log.e(NavStubView.TAG, "startToDragAnim onAnimationEnd");
    }

    public void onAnimationCancel(RectFSpringAnim anim) {
        Log.e(NavStubView.TAG, "startToDragAnim onAnimationCancel");
    }
}
