/*
 * Observer for the gesture app-switch setting. Its task reads the setting and passes the resulting
 * flag to disableQuickSwitch on the objects from _access$2200 and _access$2300, skipping either
 * one that is null.
 */
package com.miui.home.recents;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

class BaseRecentsImpl$15 extends ContentObserver {
    final BaseRecentsImpl recentsImpl;

    BaseRecentsImpl$15(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.recentsImpl = baseRecentsImpl;
    }

    public void _lambda$onChange$0$BaseRecentsImpl$15() {
        ContentResolver contentResolver = BaseRecentsImpl._access$200(this.recentsImpl).getContentResolver();
        // A missing value or a value of 0 makes disable true; any other value enables quick
        // switch.
        boolean disable = Settings.Global.getInt(contentResolver, "show_gesture_appswitch_feature", 0) == 0;
        if (BaseRecentsImpl._access$2200(this.recentsImpl) != null) {
            BaseRecentsImpl._access$2200(this.recentsImpl).disableQuickSwitch(disable);
        }
        if (BaseRecentsImpl._access$2300(this.recentsImpl) != null) {
            BaseRecentsImpl._access$2300(this.recentsImpl).disableQuickSwitch(disable);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        // The setting is read and applied on the background executor
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(this::_lambda$onChange$0$BaseRecentsImpl$15);
    }
}
