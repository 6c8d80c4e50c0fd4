// Stands in for the desktop-mirroring SDK's OneHopHelper (com.xiaomi.mirror): listens for the NFC one-hop tap broadcast and asks the app to share.
package com.xiaomi.mirror.onehop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

public class OneHopHelper {
    private final boolean mSelfIsSupportLyra;
    private BroadcastReceiver mReceiver;

    public OneHopHelper(Context context) {
        mSelfIsSupportLyra = isPackageInstalled(context, "com.miui.mishare.connectivity");
    }

    public void registerOneHopShareCallback(Context context, OneHopHelper$OneHopShareCallback callback) {
        mReceiver = new OneHopHelper$1(this, new WeakReference<>(callback));
        IntentFilter filter = new IntentFilter("com.miui.onehop.action.MIRROR");
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        context.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
    }

    public void unregisterOneHopShareCallback(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    static boolean _access$200(OneHopHelper helper) {
        return helper.mSelfIsSupportLyra;
    }

    static boolean _access$300(OneHopHelper helper, Context context, String packageName, String metaDataKey) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(metaDataKey);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
