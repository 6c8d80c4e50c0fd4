// Stands in for the handoff SDK's PackageReceiver (vendor handoff client, com.xiaomi.dist): the package
// broadcast receiver of ServiceStartReceiver; its onReceive is woven with PackageReceiver$_lancet.
package com.xiaomi.dist.handoff.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageReceiver extends BroadcastReceiver {
    private final ServiceStartReceiver mOwner;

    PackageReceiver(ServiceStartReceiver owner) {
        mOwner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PackageReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    final void onReceive$___twin___(Context context, Intent intent) {
        if (intent.getData() != null) {
            mOwner.onPackageChanged(context, intent.getData().getSchemeSpecificPart());
        }
    }
}
