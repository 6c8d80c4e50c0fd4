/*
 * Delays LauncherModel.doResizeFolderDatabaseWhitUICallback for one folder. The folder info,
 * launcher, position info and consumer are stored in the constructor and passed unchanged when
 * run() fires.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.convertsize.ItemPositionInfo;

import java.util.function.Consumer;

public final class LauncherModelResizeFolderDatabaseRunnable implements Runnable {
    private final Consumer consumer;
    private final FolderInfo info;
    private final Launcher launcher;
    private final ItemPositionInfo positionInfo;

    /**
     * No argument is checked for null, so a null here reaches the static method as it is.
     */
    public LauncherModelResizeFolderDatabaseRunnable(FolderInfo folderInfo, Launcher launcher, ItemPositionInfo itemPositionInfo, Consumer consumer) {
        this.info = folderInfo;
        this.launcher = launcher;
        this.positionInfo = itemPositionInfo;
        this.consumer = consumer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LauncherModel.doResizeFolderDatabaseWhitUICallback(this.info, this.launcher, this.positionInfo, this.consumer);
    }
}
