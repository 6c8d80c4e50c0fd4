/*
 * Connects the app-to-world-circulate animator to NavStubView: a trace section opens when the
 * animation starts, and one finish call, with either the cancel or the end callback, runs when it
 * stops.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityManager;
import android.util.Log;

import com.miui.home.recents.util.TraceUtils;

class AppToWorldCirculateAnimatorListener extends AnimatorListenerAdapter {

    final NavStubView navStubView;
    final ActivityManager.RunningTaskInfo runningTaskInfo;
    /**
     * Set on cancel and cleared on each start; Animator calls onAnimationEnd after
     * onAnimationCancel, so this flag keeps finish from running twice.
     */
    private boolean cancelled;

    AppToWorldCirculateAnimatorListener(NavStubView navStubView, ActivityManager.RunningTaskInfo runningTaskInfo) {
        this.navStubView = navStubView;
        this.runningTaskInfo = runningTaskInfo;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

        Log.d(NavStubView.TAG, "NavStubView::startAppToWorldCirculate = onAnimationCancel");
        cancelled = true;
        navStubView.finish(true, new AppToWorldCirculateCancelCallback(this));
        // Closes the trace section opened in onAnimationStart; the end call that follows a cancel
        // skips its own close.
        TraceUtils.endSection();

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        // Normal completion path, which passes the end callback instead of the cancel one.
        navStubView.finish(true, new AppToWorldCirculateEndCallback(this));
        TraceUtils.endSection();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        TraceUtils.beginSection("MHWAnimation#  AppToWorldCirculateAim  # startAppToWorldCirculate:NavStubView");
    }
}
