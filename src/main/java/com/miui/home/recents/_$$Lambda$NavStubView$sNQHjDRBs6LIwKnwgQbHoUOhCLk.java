/*
 * Runnable that keeps one NavStubView and, when run, calls its resetLauncherPropertyIfNeed lambda
 * method; it captures nothing beyond the view.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$sNQHjDRBs6LIwKnwgQbHoUOhCLk implements Runnable {
    private final /* synthetic */ NavStubView f$0;

    public /* synthetic */ _$$Lambda$NavStubView$sNQHjDRBs6LIwKnwgQbHoUOhCLk(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$resetLauncherPropertyIfNeed$58$NavStubView();
    }
}
