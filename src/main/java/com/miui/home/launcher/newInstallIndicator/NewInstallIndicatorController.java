/*
 * Base for the controllers that decide where new-install indicators appear. Subclasses supply init
 * and updateRomPreintallAppsPositionInDB, and they set the indicator color and whether folders may
 * show the indicator through the protected setters. The shared helper gathers the shortcuts of the
 * folders chosen by title.
 */
package com.miui.home.launcher.newInstallIndicator;

import android.database.sqlite.SQLiteDatabase;

import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ShortcutInfo;

import java.util.Collection;
import java.util.HashSet;

public abstract class NewInstallIndicatorController {
    /**
     * Both fields keep their defaults, 0 and false, until a subclass calls the setters.
     */
    private int mIndicatorColor;
    private boolean mCanFolderShowIndicator;

    public abstract void init(boolean needUpdate);

    public abstract void updateRomPreintallAppsPositionInDB(SQLiteDatabase sqLiteDatabase);

    public int getIndicatorColor() {
        return this.mIndicatorColor;
    }

    protected void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
    }

    public boolean canFolderShowIndicator() {
        return this.mCanFolderShowIndicator;
    }

    protected void setCanFolderShowIndicator(boolean canFolderShowIndicator) {
        this.mCanFolderShowIndicator = canFolderShowIndicator;
    }

    protected HashSet<ShortcutInfo> getShortcutInfosInFolders(Collection<FolderInfo> folders, HashSet<String> folderTitles) {
        HashSet<ShortcutInfo> shortcutInfos = new HashSet<>();
        for (FolderInfo folder : folders) {
            // Folders match on the exact text of their title, so untitled folders are skipped.
            // Several folders with the same title all contribute, and the set merges shortcuts
            // that are equal.
            if (folder.title != null && folderTitles.contains(folder.title.toString())) {
                shortcutInfos.addAll(folder.contents);
            }
        }
        return shortcutInfos;
    }
}
