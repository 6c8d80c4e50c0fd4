package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.home.launcher.common.messages.StartSwitchingNoWordModel;
import com.miui.home.launcher.util.noword.NoWordSettingHelperKt;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

/**
 * Observer that, unless the launcher is destroyed, switches the no-word setting and passes a
 * callback that updates the screen cells and then posts StartSwitchingNoWordModel on the shared
 * event bus.
 */
class Launcher$26 extends ContentObserver {
    final Launcher this$0;

    Launcher$26(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        if (!this.this$0.isDestroyed()) {
            // The lambda object calls the method below; NoWordSettingHelperKt decides when it is
            // invoked.
            NoWordSettingHelperKt.switchNoWordSetting(new _$$Lambda$Launcher$26$jXU9d0SWX0sx5yL0dIS0no1_1qE(this));
        }
    }

    /**
     * Screen cells are updated before event-bus subscribers hear of the switch.
     */
    public void _lambda$onChange$0$Launcher$26() {
        this.this$0.onScreenCellsChanged();
        AsyncTaskExecutorHelper.getEventBus().post(new StartSwitchingNoWordModel());
    }
}
