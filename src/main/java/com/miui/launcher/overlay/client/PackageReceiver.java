/*
 * Hands every intent it receives, whatever its action, to the client's onOverlayUpdate together
 * with the receiving context.
 */
package com.miui.launcher.overlay.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageReceiver extends BroadcastReceiver {
    private final LauncherClient mClient;

    PackageReceiver(LauncherClient client) {
        mClient = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mClient.onOverlayUpdate(context);
    }
}
