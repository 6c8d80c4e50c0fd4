/*
 * Once the task view's animation ends, this listener clears the update listener and the listener
 * from that view's ViewPropertyAnimator. animate() returns the same animator for a view, so later
 * animations on it no longer call back here.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miui.home.recents.views.TaskView;

class NavStubView$3 extends AnimatorListenerAdapter {
    final /* synthetic */ TaskView val$tv;
    final /* synthetic */ NavStubView this$0;

    NavStubView$3(NavStubView navStubView, TaskView taskView) {
        this.this$0 = navStubView;
        this.val$tv = taskView;
    }

    public void onAnimationEnd(Animator animation) {
        this.val$tv.animate().setUpdateListener(null);
        this.val$tv.animate().setListener(null);
    }
}
