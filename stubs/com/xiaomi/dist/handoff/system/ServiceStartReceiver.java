// Stands in for the handoff SDK's ServiceStartReceiver (vendor handoff client, com.xiaomi.dist): watches the
// package of the device's handoff service and tells its callback when that service is installed or updated
// (started anew), so the client can restore what it had registered there.
package com.xiaomi.dist.handoff.system;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ServiceStartReceiver {
    private final Context mContext;
    private final Callback mCallback;
    private final PackageReceiver mReceiver = new PackageReceiver(this);

    public ServiceStartReceiver(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    public void unregister() {
        mContext.unregisterReceiver(mReceiver);
    }

    void onPackageChanged(Context context, String packageName) {
        if (packageName != null && packageName.equals(HandoffUtil.getValidServicePackageName(context))) {
            mCallback.onServiceStart();
        }
    }
}
