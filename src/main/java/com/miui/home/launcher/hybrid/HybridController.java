/*
 * Reports statistics events for hybrid shortcuts. saveHybridTrackStr stores a tracking string in
 * preferences under "hybrid_pref_" plus the shortcut id, and getHybridTrackStr reads it back, but
 * only for shortcuts of item type 1 or 14. trackView, trackDelete and trackMoveOutsideFolder
 * report through HybridShortcutStatUtils only when that string is non-empty. Delete and move-out
 * then remove the key, so later events for that shortcut report nothing. Views are reported once
 * per shortcut id until clearTrackedSet empties the in-memory set.
 */
package com.miui.home.launcher.hybrid;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.hybrid.host.shortcutstat.HybridShortcutStatUtils;

import java.util.HashSet;

public class HybridController {
    /**
     * Static set of the shortcut ids that trackView has already reported, shared by every caller
     * and emptied only by clearTrackedSet.
     */
    private static HashSet<String> sViewTrackedSet = new HashSet();

    public static void clearTrackedSet() {
        sViewTrackedSet.clear();
    }

    private static String getHybridTrackStr(ShortcutInfo shortcutInfo) {
        if (!isValidateShortcut(shortcutInfo)) {
            return "";
        }
        String shortcutId = String.valueOf(shortcutInfo.id);
        // Gives "" when no string is stored, and callers treat an empty result as not hybrid.
        return TextUtils.isEmpty(shortcutId) ? "" : PreferenceUtils.getString(Application.getInstance(), "hybrid_pref_" + shortcutId, "");
    }

    public static boolean isHybridApp(String packageName, String className) {
        return HybridShortcutStatUtils.isQuickApp(packageName, className);
    }

    public static boolean isShowHybridApplicationInfo(Context context, String packageName) {
        // Only the hybrid package qualifies, and even then the result is true only if some
        // activity resolves the app-detail action. With no such handler installed it returns
        // false.
        if (!TextUtils.equals(packageName, "com.miui.hybrid")) {
            return false;
        }
        Intent intent = new Intent("com.miui.hybrid.action.APP_DETAIL_MANAGER");
        PackageManager packageManager = context.getPackageManager();
        return intent.resolveActivity(packageManager) != null;
    }

    private static boolean isValidateShortcut(ShortcutInfo shortcutInfo) {
        return shortcutInfo != null && (shortcutInfo.itemType == 14 || shortcutInfo.itemType == 1);
    }

    public static void makeShortcutNotHybrid(ShortcutInfo shortcutInfo) {
        if (!isValidateShortcut(shortcutInfo)) {
            return;
        }
        String shortcutId = String.valueOf(shortcutInfo.id);
        // Reading the stored string first means a key that is absent is never removed.
        if (!TextUtils.isEmpty(shortcutId) && !TextUtils.isEmpty(getHybridTrackStr(shortcutInfo))) {
            PreferenceUtils.removeKey(Application.getInstance(), "hybrid_pref_" + shortcutId);
        }
    }

    public static void saveHybridTrackStr(String shortcutID, String hybridString) {
        if (!TextUtils.isEmpty(hybridString) && !TextUtils.isEmpty(shortcutID)) {
            // An empty id or string is ignored, which leaves any existing entry in place.
            PreferenceUtils.putString(Application.getInstance(), "hybrid_pref_" + shortcutID, hybridString);
        }
    }

    public static void trackDelete(ShortcutInfo shortcutInfo) {
        if (!isValidateShortcut(shortcutInfo)) {
            return;
        }
        String hybridTrackStr = getHybridTrackStr(shortcutInfo);
        if (!TextUtils.isEmpty(hybridTrackStr)) {
            HybridShortcutStatUtils.onHybridShortcutRemove(Application.getInstance(), hybridTrackStr);
            // The key is removed after reporting, so a second delete finds an empty string and
            // reports nothing.
            makeShortcutNotHybrid(shortcutInfo);
        }
    }

    public static void trackMoveOutsideFolder(ShortcutInfo shortcutInfo) {
        if (!isValidateShortcut(shortcutInfo)) {
            return;
        }
        String hybridTrackStr = getHybridTrackStr(shortcutInfo);
        if (!TextUtils.isEmpty(hybridTrackStr)) {
            HybridShortcutStatUtils.onHybridShortcutMoveOut(Application.getInstance(), hybridTrackStr);
            makeShortcutNotHybrid(shortcutInfo);
        }
    }

    public static void trackView(ShortcutInfo shortcutInfo) {
        if (!isValidateShortcut(shortcutInfo)) {
            return;
        }
        String shortcutId = String.valueOf(shortcutInfo.id);
        String hybridTrackStr = getHybridTrackStr(shortcutInfo);
        // For example, calling trackView twice on shortcut 5 reports once, and after
        // clearTrackedSet it reports again. A shortcut with no stored string is not added to the
        // set, so it is reported once a string is saved.
        if (!sViewTrackedSet.contains(shortcutId) && !TextUtils.isEmpty(hybridTrackStr)) {
            HybridShortcutStatUtils.onHybridShortcutView(Application.getInstance(), hybridTrackStr);
            sViewTrackedSet.add(shortcutId);
        }
    }
}
