/*
 * Static helpers for elderly mode: reading the system setting, recognising shortcuts flagged for
 * it, deciding whether the quick-call layout shows, and picking up to two preferred apps from a
 * set of component keys.
 */
package com.miui.home.launcher.oldman;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.widget.WidgetsVerticalAdapter;
import com.miui.launcher.utils.LauncherUtils;

import java.util.HashSet;
import java.util.Set;

import miuix.os.Build;

public class ElderlyManUtils {
    private static String[] getElderlyManLikeAppsList(Context context) {
        // The Build.IS_MMETMA_LAUNCHER flag picks which resource array is used; its entries are
        // compared with package names below.
        return context.getResources().getStringArray(Build.IS_MMETMA_LAUNCHER ? 2130903059 : 2130903057);
    }

    /**
     * The outer loop follows the resource array order, so earlier packages win; XSpace-user keys
     * are skipped and the method returns once two keys are collected. E.g. list [A, B] and a set
     * holding two A components: both A keys return and B is never checked.
     */
    public static Set<ComponentKey> getElderlyManTopLikeAppsList(Context context, Set<ComponentKey> set) {
        Set<ComponentKey> hashSet = new HashSet<>();
        String[] elderlyManLikeAppsList = getElderlyManLikeAppsList(context);
        for (String packageName : elderlyManLikeAppsList) {
            for (ComponentKey componentKey : set) {
                if (!LauncherUtils.isXSpaceUser(componentKey.user) && TextUtils.equals(packageName, componentKey.componentName.getPackageName())) {
                    hashSet.add(componentKey);
                    if (hashSet.size() >= 2) {
                        return hashSet;
                    }
                }
            }
        }
        return hashSet;
    }

    public static boolean isElderlyManEnable(Context context) {
        boolean z = true;
        // Only the value 1 enables the mode; a missing setting reads as 0.
        if (Settings.System.getInt(context.getContentResolver(), "elderly_mode", 0) != 1) {
            z = false;
        }
        return z;
    }

    public static boolean isElderlyManShortcut(Intent intent) {
        return intent != null && intent.hasExtra("is_elderly_man_shortcut") && intent.getBooleanExtra("is_elderly_man_shortcut", false);
    }

    public static boolean isShowQuickCallCellLayout(Context context) {
        // The quick-call layout shows only when the add-contacts activity exists on the device.
        return ScreenUtils.isActivityExist(context, WidgetsVerticalAdapter.ADD_CONTACTS_COMPONENT);
    }
}
