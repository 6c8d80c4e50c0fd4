/*
 * Starts a new task at the end of a gesture. It clears _access$7400 and runs _access$8100, then
 * takes one of two paths depending on the platform level.
 */
package com.miui.home.recents;

import com.android.systemui.shared.recents.utilities.Utilities;

class NavStubView$22 implements Runnable {
    final /* synthetic */ NavStubView this$0;

    NavStubView$22(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void run() {
        NavStubView._access$7400(this.this$0, false);
        NavStubView._access$8100(this.this$0);
        // From Android R on, finishing is posted through postFinishRunnable after _access$8400.
        // Earlier versions call finishDirectly first, then _access$8400 and _access$8500.
        if (Utilities.atLeastAndroidR()) {
            NavStubView._access$8200(this.this$0, true);
            NavStubView._access$8300(this.this$0, false);
            NavStubView._access$8400(this.this$0, NavStubView._access$4600(this.this$0), false);
            this.this$0.postFinishRunnable();
        } else {
            this.this$0.finishDirectly(true);
            NavStubView._access$8400(this.this$0, NavStubView._access$4600(this.this$0), false);
            NavStubView._access$8500(this.this$0, true);
        }
        NavStubView._access$8600(this.this$0, "mStartNewTaskRunnable");
    }
}
