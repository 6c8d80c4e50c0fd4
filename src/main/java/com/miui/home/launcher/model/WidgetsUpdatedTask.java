/*
 * Queries the launcher's favorites table for every widget row whose provider belongs to the given
 * package. Each row becomes a LauncherAppWidgetInfo, and the whole list is bound in one call.
 * Nothing is bound when the package owns no widgets.
 */
package com.miui.home.launcher.model;

import android.database.Cursor;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;

import java.util.ArrayList;

/**
 * The desktop widgets of a package that has arrived are bound again, now that their provider is installed.
 */
public class WidgetsUpdatedTask extends BaseModelUpdateTask {
    private final String mPackageName;

    public WidgetsUpdatedTask(String packageName) {
        this.mPackageName = packageName;
    }

    @Override
    public void execute(LauncherModel launcherModel, AllAppsList allAppsList) {
        ArrayList<LauncherAppWidgetInfo> updated = new ArrayList<>();
        // The LIKE pattern is the package name plus "/%", so it matches provider values that begin
        // with the package and a slash. For package a.b it matches "a.b/.Clock" but not
        // "a.bc/.Clock". Try-with-resources closes the cursor even if loading a row throws.
        try (Cursor cursor = Application.getInstance().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "itemType=? AND appWidgetProvider LIKE ?",
                new String[]{String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET), this.mPackageName + "/%"}, null)) {
            // A null cursor is treated as no rows, and try-with-resources skips closing a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1);
                info.load(cursor);
                updated.add(info);
            }
        }
        if (!updated.isEmpty()) {
            bindUpdatedWidgets(updated);
        }
    }
}
