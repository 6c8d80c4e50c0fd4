/*
 * Creates one desktop folder during the layout upgrade. parse fills the common values, renames an
 * existing folder whose title is the tools resource key to the localized string, then inserts the
 * new folder and stores its id in the shared context as newFolderId, which favorite items parsed
 * afterwards receive through updateValues.
 */
package com.miui.home.launcher.upgradelayout;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.miui.home.R;
import com.miui.home.launcher.LauncherProvider;

public class UpgradeFolderItemInfo extends UpgradeLayoutItemInfo {

    public UpgradeFolderItemInfo(int cellX, int cellY, int spanX, int spanY, long screen,
                                 String title) {
        // Folders are always placed in container -100, so the base parse also writes their screen
        // id.
        super(cellX, cellY, spanX, spanY, screen, -100L, title, null, null, 0);
    }

    private void addFolder(UpgradeLayoutContext context) {
        SQLiteDatabase db = context.mDb;
        // Each folder overwrites newFolderId, so items parsed afterwards see only the most recent
        // folder.
        context.newFolderId = LauncherProvider.DatabaseHelper.addFolder(db, mValues, mTitle,
                21,
                2,
                2);
    }

    private void updateOldToolsFolder(SQLiteDatabase db, Context context) {
        long folderId = LauncherProvider.DatabaseHelper.queryIdByTitle(db, "com.miui.home:string/new_default_folder_title_tools");
        // -1 means no folder has this resource-key title, so nothing is renamed; otherwise both
        // its title and label get the localized string.
        if (folderId != -1) {
            ContentValues values = new ContentValues();
            values.put("title", context.getResources()
                    .getString(R.string.new_default_folder_title_tools));
            values.put("label", context.getResources()
                    .getString(R.string.new_default_folder_title_tools));
            db.update("favorites", values, "_id=?",
                    new String[]{String.valueOf(folderId)});
        }
    }

    @Override
    public void parse(UpgradeLayoutContext context) {
        super.parse(context);
        updateOldToolsFolder(context.mDb, context.mContext);
        addFolder(context);
    }
}
