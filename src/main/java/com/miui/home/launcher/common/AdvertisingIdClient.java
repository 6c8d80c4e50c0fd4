/*
 * Reads the Google advertising ID by binding to the Play services identifier service, asking it
 * for the ID and the ad-tracking flag, then unbinding. getGaid wraps getAdvertisingIdInfo and
 * turns every failure, including a main-thread call, into an empty string, so only
 * getAdvertisingIdInfo must be kept off the main thread.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

public final class AdvertisingIdClient {
    /**
     * Returns "" when the info is null or any exception is thrown; for example a call from the
     * main thread hits the IllegalStateException below and yields "".
     */
    public static String getGaid(Context context) {
        String gaid = "";
        try {
            AdInfo adInfo = getAdvertisingIdInfo(context);
            if (adInfo != null) {
                gaid = adInfo.getId();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return gaid;
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws PackageManager.NameNotFoundException, RemoteException, InterruptedException {
        PackageManager packageManager;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            packageManager = context.getPackageManager();
            // Only a presence check: getPackageInfo throws NameNotFoundException when the Play
            // Store package is missing, which ends the call before any bind.
            packageManager.getPackageInfo("com.android.vending", 0);
            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            AdInfo adInfo = null;
            try {
                if (context.bindService(intent, advertisingConnection, 1)) {
                    AdvertisingInterface advertisingInterface = new AdvertisingInterface(advertisingConnection.getBinder());
                     adInfo = new AdInfo(advertisingInterface.getId(), advertisingInterface.isLimitAdTrackingEnabled(true));
                }
            } catch (Exception e) {
                Log.e("AdvertisingIdClient", "bindService: ", e);
            } finally {
                try {
                    // Runs even when bindService returned false or the query threw; an unbind
                    // failure is only logged, so the method still returns its result, possibly
                    // null.
                    context.unbindService(advertisingConnection);
                } catch (Exception e3) {
                    Log.e("AdvertisingIdClient", "unbindService: ", e3);
                }
            }
            return adInfo;
        }
        throw new IllegalStateException("Cannot be called from the main thread");
    }

    public final static class AdInfo {
        private final String advertisingId;
        private final boolean limitAdTrackingEnabled;

        public String getId() {
            return advertisingId;
        }

        AdInfo(String adId, boolean isLimitAdTrackingEnabled) {
            this.advertisingId = adId;
            this.limitAdTrackingEnabled = isLimitAdTrackingEnabled;
        }
    }
}
