/*
 * Runnable that passes the TaskView captured at construction to the static
 * TaskViewUtils$1._lambda$onAnimationEnd$1 when it runs.
 */
package com.miui.home.recents;

import com.miui.home.recents.views.TaskView;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$TaskViewUtils$1$PS6y9eTM996JiSpx2hNWkyPKeOg implements Runnable {
    private final /* synthetic */ TaskView f$0;

    public /* synthetic */ _$$Lambda$TaskViewUtils$1$PS6y9eTM996JiSpx2hNWkyPKeOg(TaskView taskView) {
        this.f$0 = taskView;
    }

    @Override
    public final void run() {
        TaskViewUtils$1._lambda$onAnimationEnd$1(this.f$0);
    }
}
