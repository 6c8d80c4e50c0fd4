/*
 * When run, passes a clone of the intent's component to ActivityObserverLauncherImpl._access$002
 * for the outer instance. It then calls activityResumed with the same intent on each callback in
 * the list from _access$100.
 */
package com.miui.home.recents;

import android.content.Intent;

import java.util.List;

class ActivityObserverLauncherImpl$1$1 implements Runnable {
    final ActivityObserverLauncherImpl$1 outer;
    final Intent intent;

    ActivityObserverLauncherImpl$1$1(ActivityObserverLauncherImpl$1 activityObserverLauncherImpl$1, Intent intent) {
        this.outer = activityObserverLauncherImpl$1;
        this.intent = intent;
    }

    @Override
    public void run() {
        Intent intent = this.intent;
        // A null intent, or one without a component, skips the clone, but the callbacks still run
        // and receive that intent as it is.
        if (intent != null && intent.getComponent() != null) {
            ActivityObserverLauncherImpl._access$002(this.outer.this$0, this.intent.getComponent().clone());
        }
        // Iteration holds the list's own monitor, so every callback runs while that lock is held.
        synchronized (ActivityObserverLauncherImpl._access$100(this.outer.this$0)) {
            for (ActivityObserverLauncher$ActivityObserverCallback onActivityResumed : (List<ActivityObserverLauncher$ActivityObserverCallback>) (List) ActivityObserverLauncherImpl._access$100(this.outer.this$0)) {
                onActivityResumed.activityResumed(this.intent);
            }
        }
    }
}
