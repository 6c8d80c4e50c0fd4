/*
 * An animator listener that acts only on start. It passes the start rectangle and half-app flag
 * captured at construction to _access$5000 on the owning view, together with 0, the value of
 * _access$4900 and 1.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;

class NavStubView$10 extends AnimatorListenerAdapter {
    final /* synthetic */ boolean val$isHalfApp;
    final /* synthetic */ RectF val$startRectF;
    final /* synthetic */ NavStubView this$0;

    NavStubView$10(NavStubView navStubView, RectF rectF, boolean z) {
        this.this$0 = navStubView;
        this.val$startRectF = rectF;
        this.val$isHalfApp = z;
    }

    public void onAnimationStart(Animator animation) {
        NavStubView._access$5000(this.this$0, this.val$startRectF, 0.0f, NavStubView._access$4900(this.this$0), 1.0f, this.val$isHalfApp);
    }
}
