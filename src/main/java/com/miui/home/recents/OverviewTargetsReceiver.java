/*
 * Receives broadcasts and, whatever the action or extras, asks OverviewComponentObserver to post
 * an overview-targets update; onReceive goes through the trace hook, which calls back into
 * onReceiveImpl.
 */
package com.miui.home.recents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OverviewTargetsReceiver extends BroadcastReceiver {

    final OverviewComponentObserver observer;

    OverviewTargetsReceiver(OverviewComponentObserver observer) {
        this.observer = observer;
    }

    final void onReceiveImpl(Context context, Intent intent) {
        observer.updateOverviewTargetsPost();
    }

    public void onReceive(Context context, Intent intent) {
        OverviewComponentReceiverHook.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(OverviewTargetsReceiver.this, context, intent);
    }
}
