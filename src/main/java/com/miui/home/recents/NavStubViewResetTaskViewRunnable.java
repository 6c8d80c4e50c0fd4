/*
 * Captures only a TaskView and passes it to the static NavStubView._lambda$resetTaskView$6. No
 * NavStubView instance is held.
 */
package com.miui.home.recents;

import com.miui.home.recents.views.TaskView;

public final class NavStubViewResetTaskViewRunnable implements Runnable {
    private final TaskView f$0;

    public NavStubViewResetTaskViewRunnable(TaskView taskView) {
        this.f$0 = taskView;
    }

    public final void run() {
        NavStubView._lambda$resetTaskView$6(this.f$0);
    }
}
