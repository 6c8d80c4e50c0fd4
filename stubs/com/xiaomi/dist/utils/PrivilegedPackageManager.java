// Stands in for the handoff SDK's PrivilegedPackageManager (vendor handoff client, com.xiaomi.dist): tells whether a package is a privileged system app.
package com.xiaomi.dist.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PrivilegedPackageManager {
    public static boolean isPrivilegedPackage(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.isPrivilegedApp();
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
