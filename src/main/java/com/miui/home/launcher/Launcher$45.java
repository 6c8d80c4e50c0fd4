package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.home.launcher.sound.SoundPoolHelper;

/**
 * Content observer that has SoundPoolHelper re-read whether the delete sound is enabled each time
 * the setting changes, skipping this after destroy.
 */
class Launcher$45 extends ContentObserver {
    final Launcher this$0;

    Launcher$45(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        if (!this.this$0.isDestroyed()) {
            SoundPoolHelper.updateEnableDeleteSound(this.this$0);
        }
    }
}
