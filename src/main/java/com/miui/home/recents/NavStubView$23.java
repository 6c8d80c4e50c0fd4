/*
 * Clears isTouchingSingleRange and _access$7900, runs _access$8100, then follows a
 * platform-dependent path. Throughout, it passes true to _access$8300 and _access$8400 and uses
 * the sosc finish calls.
 */
package com.miui.home.recents;

import com.android.systemui.shared.recents.utilities.Utilities;

class NavStubView$23 implements Runnable {
    final /* synthetic */ NavStubView this$0;

    NavStubView$23(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void run() {
        this.this$0.isTouchingSingleRange = false;
        NavStubView._access$7900(this.this$0, false);
        NavStubView._access$8100(this.this$0);
        // On Android R and later, the sosc finish is posted with postFinishSoscRunnable. Before R
        // it runs directly through finishSoscDirectly, followed by _access$8400 and _access$8700.
        if (Utilities.atLeastAndroidR()) {
            NavStubView._access$8200(this.this$0, true);
            NavStubView._access$8300(this.this$0, true);
            NavStubView._access$8400(this.this$0, NavStubView._access$4600(this.this$0), true);
            this.this$0.postFinishSoscRunnable();
        } else {
            this.this$0.finishSoscDirectly(true);
            NavStubView._access$8400(this.this$0, NavStubView._access$4600(this.this$0), true);
            NavStubView._access$8700(this.this$0, true);
        }
        NavStubView._access$8600(this.this$0, "mStartHalfNewTaskRunnable");
    }
}
