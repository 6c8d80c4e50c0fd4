/*
 * An animator listener that launches the first visible recents task once its animation finishes.
 * On start it sets _access$7400, clears the cancel flag and records the index and task id of the
 * first task view whose task is not marked hidden. On a normal end it resets the gesture mode to
 * IDLE and launches the task at that index. A cancel sets the flag, so the end that follows does
 * nothing.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.recents.views.TaskView;

import java.util.List;

class NavStubView$26 extends AnimatorListenerAdapter {
    private boolean cancelStartFirstTaskAnim;
    final /* synthetic */ NavStubView this$0;

    NavStubView$26(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void onAnimationStart(Animator animation) {
        Log.d(NavStubView.TAG, "startFirstTask onAnimationStart");
        NavStubView._access$7400(this.this$0, true);
        this.cancelStartFirstTaskAnim = false;
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            List<TaskView> taskViews = launcher.getRecentsView().getTaskStackView().getTaskViews();
            // If the launcher is null or every task is hidden, nothing is recorded and
            // _access$4600 keeps its earlier value.
            for (int i = 0; i < taskViews.size(); i++) {
                TaskView tv = taskViews.get(i);
                if (!tv.getTask().isNeedHide()) {
                    NavStubView._access$4602(this.this$0, i);
                    NavStubView._access$8902(this.this$0, launcher.getRecentsView().getTaskIdByIndex(i));
                    return;
                }
            }
        }
    }

    public void onAnimationEnd(Animator animation) {
        Log.d(NavStubView.TAG, "startFirstTask onAnimationEnd，cancelStartFirstTaskAnim：" + this.cancelStartFirstTaskAnim);
        if (!this.cancelStartFirstTaskAnim) {
            NavStubView._access$7400(this.this$0, false);
            NavStubView._access$9000(this.this$0, NavStubView.ModeGesture.IDLE);
            try {
                TaskView tv = (TaskView) NavStubView._access$4000(this.this$0).getRecentsView().getTaskStackView().getTaskViews().get(NavStubView._access$4600(this.this$0));
                if (tv != null) {
                    tv.launchTask(false);
                }
            } catch (IndexOutOfBoundsException e) {
                Log.d(NavStubView.TAG, "start first task failed", e);
                this.this$0.performHomeToHome();
            }
        }
    }

    public void onAnimationCancel(Animator animation) {
        this.cancelStartFirstTaskAnim = true;
        Log.d(NavStubView.TAG, "startFirstTask onAnimationCancel");
    }
}
