/*
 * Decides whether a home-screen item offers an edit entry, and opens that edit page. Only
 * MaMlWidgetInfo items qualify. The edit link is the item's own custom URI, or one built by
 * MIUIWidgetCompat, and it launches through the launcher's safelyStartActivity.
 */
package com.miui.home.launcher.common;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.widget.MIUIWidgetCompat;

public class WidgetManagerUtils {
    public static boolean hasEditEntry(Launcher launcher, ItemInfo info) {
        return launcher != null && (info instanceof MaMlWidgetInfo) && ((MaMlWidgetInfo) info).isEditable;
    }

    public static void openEditPage(Launcher launcher, ItemInfo info) {
        if (!(info instanceof MaMlWidgetInfo)) {
            return;
        }
        MaMlWidgetInfo maMlInfo = (MaMlWidgetInfo) info;
        // The config path is created once and stored on the info, so later calls reuse it.
        if (maMlInfo.configPath == null) {
            maMlInfo.configPath = MIUIWidgetCompat.createConfigPath(launcher, maMlInfo.gadgetId);
        }
        // A null or empty customEditUri falls back to a generated edit URI.
        String link = TextUtils.isEmpty(maMlInfo.customEditUri) ? MIUIWidgetCompat.createEditUri(launcher, maMlInfo) : maMlInfo.customEditUri;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.safelyStartActivity(() -> launcher.startActivity(intent), intent);
    }
}
