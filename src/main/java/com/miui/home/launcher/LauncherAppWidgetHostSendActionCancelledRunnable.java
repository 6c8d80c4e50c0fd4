/*
 * Delays the static LauncherAppWidgetHost.doSendActionCancelled call for one activity and widget
 * id until run(), so the call can be queued as a Runnable.
 */
package com.miui.home.launcher;

public final class LauncherAppWidgetHostSendActionCancelledRunnable implements Runnable {
    private final BaseActivity activity;
    private final int id;

    public LauncherAppWidgetHostSendActionCancelledRunnable(BaseActivity baseActivity, int id) {
        this.activity = baseActivity;
        this.id = id;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LauncherAppWidgetHost.doSendActionCancelled(this.activity, this.id);
    }
}
