package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

/**
 * Color mode observer: on each change, unless the launcher is destroyed, it logs the event and
 * calls Launcher.changeWCG with the activity.
 */
class Launcher$46 extends ContentObserver {
    final Launcher this$0;

    Launcher$46(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        if (!this.this$0.isDestroyed()) {
            Log.d("Launcher", "ColorModeObserver onChange");
            Launcher.changeWCG(this.this$0);
        }
    }
}
