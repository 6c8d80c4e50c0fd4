/*
 * An animator listener that calls _access$1000 on the owning view with 2 when the animation starts
 * and with 0 when it ends. A cancelled Android animator also reports its end, so a cancel resets
 * the value to 0 as well.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NavStubView$2 extends AnimatorListenerAdapter {
    final /* synthetic */ NavStubView this$0;

    NavStubView$2(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void onAnimationStart(Animator animation) {
        NavStubView._access$1000(this.this$0, 2);
    }

    public void onAnimationEnd(Animator animation) {
        NavStubView._access$1000(this.this$0, 0);
    }
}
