/*
 * Forwards activity-resumed callbacks to the owner's main-looper handler, so the work that follows
 * runs on the main thread rather than on the thread that delivered the callback.
 */
package com.miui.home.recents;

import android.content.Intent;

import miui.process.IMiuiActivityObserver;

class ActivityObserverLauncherImpl$1 implements IMiuiActivityObserver {
    final ActivityObserverLauncherImpl this$0;

    ActivityObserverLauncherImpl$1(ActivityObserverLauncherImpl activityObserverLauncherImpl) {
        this.this$0 = activityObserverLauncherImpl;
    }

    @Override
    public void activityResumed(Intent intent) {
        this.this$0.mHandler.post(new ActivityObserverLauncherImpl$1$1(this, intent));
    }
}
