/*
 * Broadcast receiver whose receive call does no work itself: it posts Launcher$47$1, carrying the
 * intent and context, to the launcher handler from _access$500.
 */
package com.miui.home.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class Launcher$47 extends BroadcastReceiver {
    final Launcher this$0;

    Launcher$47(Launcher launcher) {
        this.this$0 = launcher;
    }

    final void onReceive$___twin___(Context context, Intent intent) {
        Launcher._access$500(this.this$0).post(new Launcher$47$1(this, intent, context));
    }

    /**
     * The entry point goes through the tracing wrapper, which then calls onReceive$___twin___.
     */
    public void onReceive(Context context, Intent intent) {
        Launcher$47$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }
}
