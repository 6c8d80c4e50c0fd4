package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Content observer that, unless the launcher is already destroyed, makes the object from
 * _access$3500 refresh its settings on every change.
 */
class Launcher$42 extends ContentObserver {
    final Launcher this$0;

    Launcher$42(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        if (!this.this$0.isDestroyed()) {
            Launcher._access$3500(this.this$0).refreshSettings();
        }
    }
}
