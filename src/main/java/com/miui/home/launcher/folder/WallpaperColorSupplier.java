/*
 * Builds the folder icon drawable anew on each get, using the launcher application's current icon
 * cache.
 */
package com.miui.home.launcher.folder;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderIcon;

import java.util.function.Supplier;

public final class WallpaperColorSupplier implements Supplier<Drawable> {
    private final FolderIcon mFolderIcon;

    public WallpaperColorSupplier(FolderIcon folderIcon) {
        this.mFolderIcon = folderIcon;
    }

    @Override
    public Drawable get() {
        return this.mFolderIcon.getFolderIcon(Application.getLauncherApplication().getIconCache());
    }
}
