/*
 * Remaps a flattened component string to a replacement string through a fixed static table, and
 * logs each substitution it makes. A string that is not in the table is returned unchanged.
 * Several keys map to an empty string, so callers get "" back for those. The table is filled once
 * in the static initializer and is only read after that.
 */
package com.miui.home.launcher.compat;

import android.content.ComponentName;
import android.util.Log;

import java.util.HashMap;

public class LauncherFsGestureCompat {
    /**
     * Keys are "package/class" component strings, some with the short ".Class" form. Values are
     * replacement strings, and some values are empty.
     */
    private static final HashMap<String, String> ANIM_COMPAT_MAP = new HashMap<>();
    public static final ComponentName SECURITY_CENTER_APP_DETAIL = new ComponentName("com.miui.securitycenter", "com.miui.appmanager.ApplicationsDetailsActivity");
    public static final ComponentName SECURITY_CENTER_APP_LOCK = new ComponentName("com.miui.securitycenter", "com.miui.applicationlock.ConfirmAccessControl");
    public static String TAG = "LauncherFsGestureCompat";

    static {
        ANIM_COMPAT_MAP.put("com.android.incallui/.InCallActivity", "com.android.contacts/.activities.TwelveKeyDialer");
        // flattenToString gives the full class name after the slash, so these two keys need an
        // exact full-form match.
        ANIM_COMPAT_MAP.put(SECURITY_CENTER_APP_LOCK.flattenToString(), "");
        ANIM_COMPAT_MAP.put(SECURITY_CENTER_APP_DETAIL.flattenToString(), "");
        ANIM_COMPAT_MAP.put("com.miui.securitycenter/com.miui.antispam.ui.activity.MainActivity", "com.android.mms/com.android.mms.ui.MmsTabActivity");
        ANIM_COMPAT_MAP.put("com.miui.securitycore/com.miui.xspace.ui.activity.XSpaceSettingActivity", "com.android.settings/.MainSettings");
        ANIM_COMPAT_MAP.put("com.android.updater/.MainActivity", "com.android.settings/.MainSettings");
        ANIM_COMPAT_MAP.put("com.miui.securitycenter/com.miui.permcenter.permissions.SystemAppPermissionDialogActivity", "");
        ANIM_COMPAT_MAP.put("com.google.android.googlequicksearchbox/com.google.android.apps.gsa.monet.MonetActivity", "");
        ANIM_COMPAT_MAP.put("com.miui.securityadd/com.miui.gamebooster.GameBoosterRichWebActivity", "");
        ANIM_COMPAT_MAP.put("com.miui.securitycenter/com.miui.powercenter.legacypowerrank.PowerDetailActivity", "");
        ANIM_COMPAT_MAP.put("com.celltick.lockscreen/.start6.MainActivity", "");
        ANIM_COMPAT_MAP.put("com.celltick.lockscreen/.SplashDismissKeyguardActivity", "");
    }

    /**
     * Worked example: "com.android.updater/.MainActivity" becomes
     * "com.android.settings/.MainSettings". An unmapped string gets null from the lookup, so it
     * passes through unchanged.
     */
    public static String getComponentName(String resolvePkgName) {
        String mapName = ANIM_COMPAT_MAP.get(resolvePkgName);
        if (mapName != null) {
            String str = TAG;
            Log.d(str, "getComponentName, map component from=" + resolvePkgName + ", to=" + mapName);
            resolvePkgName = mapName;
        }
        return resolvePkgName;
    }
}
