/*
 * On Russia-region builds, rewrites favorites rows with item type 17 and icon type 6. Each row
 * takes its new icon package from the package part of iconResource, and its intent carries the old
 * icon package as an extra. Each matching row is read from the launcher provider and updated by
 * its _id, with its icon type reset to 0.
 */
package com.miui.home.launcher.russia;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherSettings;

public class RussiaPreInstallFixIconPackageUtils {

    public static void fixIconPackage() {
        if (!RussiaPreInstallUtils.isRussiaRom()) {
            return;
        }

        // Declared outside the try so that the finally block can close it even when the query or
        // an update throws.
        Cursor cursor = null;
        try {
            cursor = Application.getInstance().getLauncherProvider().query(
                    LauncherSettings.Favorites.CONTENT_URI,
                    new String[]{
                            "_id",
                            "iconPackage",
                            "iconResource"
                    },
                    "itemType=? AND iconType=?", new String[]{
                            String.valueOf(17),
                            String.valueOf(6)
                    },
                    null);

            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String iconPackage = cursor.getString(1);
                // A null or colon-free iconResource makes the next substring throw. The catch then
                // ends the loop, leaving later rows unchanged.
                String iconResource = cursor.getString(2);
                // The package part of "package:type/name"
                String newIconPackage = iconResource.substring(0, iconResource.indexOf(':'));
                Intent intent = new Intent();
                // The old iconPackage value moves into the intent as the pkgName extra, serialized
                // with toUri(0), before the column is overwritten.
                intent.putExtra("pkgName", iconPackage);

                ContentValues values = new ContentValues();
                values.put("intent", intent.toUri(0));
                values.put("iconPackage", newIconPackage);
                values.put("iconType", 0);

                Application.getInstance().getLauncherProvider().update(LauncherSettings.Favorites.CONTENT_URI, values, "_id=?",
                        new String[]{String.valueOf(id)});
                Log.d("jdoe_russia_fix_iconPackage", "fixIconPackage: 更新成功->");
            }
        } catch (Exception e) {
            // Errors are only logged. Rows updated before the failure stay updated, since each
            // update is applied separately.
            Log.d("jdoe_russia_fix_iconPackage", "fixIconPackage: error->" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
