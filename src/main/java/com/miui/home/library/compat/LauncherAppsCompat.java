/*
 * Thin wrapper over the platform LauncherApps service, and each getInstance call creates a new
 * wrapper. resolveActivity falls back to scanning the package's launcher activities when the
 * platform cannot resolve an explicit component intent. getApplicationInfo turns a missing package
 * into null instead of an exception.
 */
package com.miui.home.library.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import java.util.List;

public class LauncherAppsCompat {
    private final LauncherApps mLauncherApps;

    private LauncherAppsCompat(Context context) {
        this.mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static LauncherAppsCompat getInstance(Context context) {
        return new LauncherAppsCompat(context);
    }

    public List<LauncherActivityInfo> getActivityList(String packageName, UserHandle user) {
        return this.mLauncherApps.getActivityList(packageName, user);
    }

    public LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        LauncherActivityInfo resolved = this.mLauncherApps.resolveActivity(intent, user);
        // The fallback applies only to explicit intents. The component's package is searched for
        // an exactly equal component name; with no match, the platform's null is returned.
        if (resolved == null && intent.getComponent() != null) {
            for (LauncherActivityInfo info : getActivityList(intent.getComponent().getPackageName(), user)) {
                if (intent.getComponent().equals(info.getComponentName())) {
                    return info;
                }
            }
        }
        return resolved;
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags, UserHandle user) {
        try {
            return this.mLauncherApps.getApplicationInfo(packageName, flags, user);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
