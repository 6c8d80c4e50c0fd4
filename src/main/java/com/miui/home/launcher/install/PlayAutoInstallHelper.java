/*
 * Static helpers for auto-installed apps. They place an app into a preinstall folder found by
 * label, find a system package that receives a given broadcast action, and record install progress
 * through ProgressManager.
 */
package com.miui.home.launcher.install;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Pair;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherProvider;
import com.miui.home.launcher.progress.ProgressManager;

import java.util.Iterator;
import android.content.pm.ResolveInfo;

public class PlayAutoInstallHelper {
    /**
     * Computed once, when the class loads, as an android.resource URI built from the package, type
     * and entry names of the fixed resource id.
     */
    static final String DEFAULT_ICON = getResourceUri(Application.getInstance(), 0x10d0000).toString();

    /**
     * The folder label is a literal for one category id and a string resource reference for all
     * others. When a folder is found (id is not -1), the app goes into it at a cellX equal to the
     * folder's current size, after its existing items; otherwise appInfo is left unchanged.
     */
    public static void addToPreInstallFolder(AppInfo appInfo, String categoryId) {
        LauncherProvider pp = Application.getInstance().getLauncherProvider();
        String label = categoryId.equals("Google") ? "Google" : ("com.miui.home:string/" + categoryId);
        long id = pp.queryIdByLabel(label);
        if (id != -1) {
            appInfo.container = id;
            appInfo.cellX = pp.queryFolderSize(id);
        }
    }

    static Pair<String, Resources> findSystemApk(String action, PackageManager pm) {
        PackageManager packageManager = pm;
        Iterator it = packageManager.queryBroadcastReceivers(new Intent(action), 0).iterator();
        while (it.hasNext()) {
            ResolveInfo info = (ResolveInfo) it.next();
            // Keeps only receivers whose application flags have the lowest bit set. The first such
            // package whose resources load is returned, and a lookup failure moves on to the next
            // receiver.
            if (!(info.activityInfo == null || (info.activityInfo.applicationInfo.flags & 1) == 0)) {
                String packageName = info.activityInfo.packageName;
                try {
                    return Pair.create(packageName, packageManager.getResourcesForApplication(packageName));
                } catch (NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    private static Uri getResourceUri(Context context, int id) {
        Resources res = context.getResources();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ContentResolver.SCHEME_ANDROID_RESOURCE);
        stringBuilder.append("://");
        stringBuilder.append(res.getResourcePackageName(id));
        stringBuilder.append("/");
        stringBuilder.append(res.getResourceTypeName(id));
        stringBuilder.append("/");
        stringBuilder.append(res.getResourceEntryName(id));
        return Uri.parse(stringBuilder.toString());
    }

    static void recordProgressInfo(String packageName, int progress) {
        // Progress is always attributed to the fixed installer package name passed as the third
        // argument.
        ProgressManager.getManager(Application.getInstance()).recordProgressInfo(packageName, progress, "com.android.vending");
    }
}
