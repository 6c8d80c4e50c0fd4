/*
 * Content observer that forces a launcher reload on every change, with no destroyed check, unlike
 * the other observers here.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class Launcher$39 extends ContentObserver {
    final Launcher this$0;

    Launcher$39(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        this.this$0.forceReload();
    }
}
