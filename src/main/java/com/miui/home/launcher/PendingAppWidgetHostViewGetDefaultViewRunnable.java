/*
 * Wraps a pending widget host view so that run() calls its doGetDefaultView, letting that step be
 * posted and run later.
 */
package com.miui.home.launcher;

public final class PendingAppWidgetHostViewGetDefaultViewRunnable implements Runnable {
    private final PendingAppWidgetHostView view;

    public PendingAppWidgetHostViewGetDefaultViewRunnable(PendingAppWidgetHostView pendingAppWidgetHostView) {
        this.view = pendingAppWidgetHostView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.doGetDefaultView();
    }
}
