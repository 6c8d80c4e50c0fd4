/*
 * Keeps a process-wide cache of market operation-icon parameters, keyed by package name. Icon
 * loading fills or clears entries. A tap looks up the entry to open its deep link and report the
 * click. Resuming home checks the market's currently valid icon ids to decide whether shown icons
 * switch to or away from operation icons.
 */
package com.miui.home.launcher.operationicon;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;

import java.net.URISyntaxException;
import java.util.concurrent.ConcurrentHashMap;

public class MarketCustomizeIconManager {
    private static final String TAG = "MarketCustomizeIconManager";
    private static final ConcurrentHashMap<String, CustomIconParams> sParams = new ConcurrentHashMap<>();

    public static CustomIconParams get(String packageName) {
        // The null check is needed because ConcurrentHashMap.get throws NullPointerException for a
        // null key.
        return packageName == null ? null : sParams.get(packageName);
    }

    // an app icon customised by the market carries its parameters; any other icon clears the package's
    public static void onIconLoaded(String packageName, Drawable icon) {
        Bundle params = icon == null ? null : MarketCustomizeReflectHelper.INSTANCE.getCustomizeParamsFromDrawable(icon);
        CustomIconParams old = sParams.get(packageName);
        // When the stored entry already has the same icon_style_id, the call returns early. The
        // existing object, with its opened flag and last expose time, then survives a reload of
        // the same icon. A new style id replaces the entry and resets both fields.
        if (params != null && old != null && android.text.TextUtils.equals(old.iconId, params.getString("icon_style_id"))) {
            return;
        }
        if (params != null) {
            sParams.put(packageName, new CustomIconParams(packageName, params));
        } else {
            sParams.remove(packageName);
        }
    }

    // a tap on an operation icon with a deep link opens the deep link in its app; the click goes to the market
    public static boolean handleClick(Launcher launcher, ShortcutInfo info) {
        CustomIconParams params = get(info.getPackageName());
        if (params == null || !params.isDeeplinkValid()) {
            return false;
        }
        // Captured before the launch, so the tracker still learns this was the first open after
        // opened is set below.
        boolean isFirstOpen = !params.opened;
        boolean isDpLaunch = false;
        try {
            Intent intent = Intent.parseUri(params.delayDeepLink, 0);
            // setPackage limits intent resolution to the entry's package. NEW_TASK lets the
            // activity start as its own task.
            intent.setPackage(params.packageName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launcher.startActivity(intent);
            // opened is set only after startActivity returns, so a failed launch keeps the next
            // tap counted as a first open.
            params.opened = true;
            isDpLaunch = true;
        } catch (URISyntaxException | ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "deep link of " + params.packageName + " not started", e);
        }
        CustomizeIconEventTracker.Companion.getInstance().onAppDeepLinkClick(params, isFirstOpen, isDpLaunch);
        return isDpLaunch;
    }

    // home shown again: the icons shown take the market's valid operation icons; once none is valid they go back to their apps' own
    public static void onLauncherResume() {
        // Valid ids take precedence. The invalid path runs only while the cache still holds
        // entries, so nothing is signalled when the market has no valid ids and the cache is
        // empty.
        if (!MarketCustomizeReflectHelper.INSTANCE.getCurrentValidCustomizeIconIDs().isEmpty()) {
            MarketCustomizeIconVisibleMonitor.Companion.getInstance().onMarketCustomizeIconValid();
        } else if (!sParams.isEmpty()) {
            MarketCustomizeIconVisibleMonitor.Companion.getInstance().onMarketCustomizeInValid();
        }
    }
}
