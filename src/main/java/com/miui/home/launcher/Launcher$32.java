/*
 * Content observer that, on each change, calls SecurityHide.getSecurityHideItemsAsync while the
 * launcher is not destroyed.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.home.launcher.common.SecurityHide;

class Launcher$32 extends ContentObserver {
    final Launcher this$0;

    Launcher$32(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        // Once the activity is destroyed, later changes trigger no reload.
        if (!this.this$0.isDestroyed()) {
            SecurityHide.getSecurityHideItemsAsync();
        }
    }
}
