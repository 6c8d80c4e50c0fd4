/*
 * Runnable that binds a NavStubView to one TaskView; running it calls the view's
 * updateQuickSwitchTaskHold lambda method with the TaskView fixed at construction.
 */
package com.miui.home.recents;

import com.miui.home.recents.views.TaskView;

public final /* synthetic */ class _$$Lambda$NavStubView$yFAms4sY4KE3fkjvD6tFhrZN_ak implements Runnable {
    private final /* synthetic */ NavStubView f$0;
    private final /* synthetic */ TaskView f$1;

    public /* synthetic */ _$$Lambda$NavStubView$yFAms4sY4KE3fkjvD6tFhrZN_ak(NavStubView navStubView, TaskView taskView) {
        this.f$0 = navStubView;
        this.f$1 = taskView;
    }

    public final void run() {
        this.f$0._lambda$updateQuickSwitchTaskHold$15$NavStubView(this.f$1);
    }
}
