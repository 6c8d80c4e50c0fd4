// Stands in for the Branch search SDK's helpers (missing core of the vendor SDK).
package io.branch.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;

import org.json.JSONObject;

import java.util.List;

public final class Util {
    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public static String optString(JSONObject json, String key) {
        return getString(json, key);
    }

    public static boolean isDefaultLauncher(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        android.content.pm.ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static ComponentName getLaunchComponent(Context context, String packageName, UserHandle user) {
        if (user == null || user.equals(Process.myUserHandle())) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            return intent != null ? intent.getComponent() : null;
        }
        List<LauncherActivityInfo> activities = context.getSystemService(LauncherApps.class).getActivityList(packageName, user);
        return activities == null || activities.isEmpty() ? null : activities.get(0).getComponentName();
    }

    public static boolean isAppLaunchable(Context context, String packageName, UserHandle user) {
        return getLaunchComponent(context, packageName, user) != null;
    }

    public static boolean openApp(Context context, String packageName, UserHandle user) {
        ComponentName component = getLaunchComponent(context, packageName, user);
        if (component == null) {
            return false;
        }
        try {
            if (user == null || user.equals(Process.myUserHandle())) {
                context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(component).addFlags(BranchCore.getCore() != null
                                ? BranchCore.getCore().getConfiguration().getLaunchIntentFlags() : Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                context.getSystemService(LauncherApps.class).startMainActivity(component, user, null, null);
            }
            return true;
        } catch (RuntimeException e) {
            Logger.logException("Util.openApp", e);
            return false;
        }
    }
}
