/*
 * Decides whether handoff goes through the system relay path or is left to the app.
 * getValidServicePackageName checks that the system handoff service is installed, enabled and
 * privileged, and isSupported turns that into a boolean. useMiuiRelay combines it with the relay
 * flag, the app's own support flag and the SDK version declared by the app's handoff client
 * service.
 */
package com.xiaomi.dist.handoff.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.xiaomi.dist.utils.PrivilegedPackageManager;

import java.util.Objects;

class HandoffUtil {
    private static final String NAME = "HandoffUtil";
    private static final String SERVICE_NAME = "com.xiaomi.dist.handoff.SysHandoffControlService";

    HandoffUtil() {
    }

    static String getValidServicePackageName(Context context) {
        PackageManager packageManager = Objects.requireNonNull(context).getPackageManager();
        try {
            // A missing package throws NameNotFoundException, caught below, so lookup failures
            // return an empty name instead of throwing.
            PackageInfo packageInfo = packageManager.getPackageInfo("com.milink.service", PackageManager.GET_SERVICES);
            if (packageInfo == null || packageInfo.services == null) {
                Log.w(NAME, "getPackageInfo error, cannot find service");
                return "";
            }
            for (ServiceInfo serviceInfo : packageInfo.services) {
                // A name is returned only when at least one declared service is enabled, has the
                // expected class name and sits in a package that PrivilegedPackageManager accepts.
                if (serviceInfo != null && serviceInfo.isEnabled() && Objects.equals(serviceInfo.name, SERVICE_NAME) && PrivilegedPackageManager.isPrivilegedPackage(context, serviceInfo.packageName)) {
                    return "com.milink.service";
                }
            }
            Log.w(NAME, "service not found");
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(NAME, "getPackageInfo error, e=%s", e);
            return "";
        }
    }

    static boolean isSupported(Context context) {
        boolean supported = !TextUtils.isEmpty(getValidServicePackageName(context));
        Log.d(NAME, "isSupported=" + supported);
        return supported;
    }

    static boolean useMiuiRelay(boolean relayEnabled, boolean appSupportHandoff, Context context, String packageName) {
        boolean useRelay = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            Log.i(NAME, "useMiuiRelay, package version=%s", packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).getLongVersionCode());
        } catch (Throwable th) {
            Log.e(NAME, "useMiuiRelay, package not install", th);
            // If the target package is not installed, the answer depends only on whether the
            // device is a tablet.
            return SystemPropertyUtil.isTablet();
        }
        // Any one of these conditions alone forces the relay path without reading the SDK version.
        if (!relayEnabled || !appSupportHandoff || !isSupported(context)) {
            Log.i(NAME, "useMiuiRelay, not support handoff");
            return true;
        }
        int handoffVersion = 0;
        try {
            ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(packageName, "com.xiaomi.dist.handoff.sdk.HandoffClientService"), PackageManager.GET_META_DATA);
            // A missing component or null metaData throws and lands in the catch, which picks the
            // relay; an absent key leaves the version at 0.
            Object obj = serviceInfo != null ? serviceInfo.metaData.get("com.xiaomi.dist.handoff.metadata.SDK_VERSION") : null;
            if (obj != null) {
                handoffVersion = Integer.parseInt(String.valueOf(obj));
            }
        } catch (Throwable th) {
            Log.e(NAME, "useMiuiRelay, handoffVersion parse error", th);
            return true;
        }
        Log.i(NAME, "useMiuiRelay, handoffVersion=%s", handoffVersion);
        // Apps built with a new enough handoff SDK handle the transfer themselves
        if (handoffVersion >= 15000000) {
            // Example: metadata 15000000 gives false, while 14999999 or no key gives true.
            useRelay = false;
        }
        return useRelay;
    }
}
