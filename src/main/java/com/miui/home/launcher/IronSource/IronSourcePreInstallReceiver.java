/*
 * Receives the pre-install broadcast and records the package name from the intent's "pkg" extra
 * with IronSourceManager, routing onReceive through a tracing wrapper first.
 */
package com.miui.home.launcher.IronSource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IronSourcePreInstallReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        IronSourcePreInstallReceiverTrace.traceOnReceive(this, context, intent);
    }

    final void handleReceive(Context context, Intent intent) {
        IronSourceManager.addPackageName(intent.getStringExtra("pkg"));
    }
}
