/*
 * Runnable that carries a click on a preinstalled folder item: it captures the manager, the ad
 * wrapper and the clicked shortcut, and on run hands the wrapper and shortcut, in that order, to
 * the manager's _lambda$handleClick$2$GlobalFolderPreinstallManager method.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import com.miui.home.launcher.RemoteShortcutInfo;

public final class GlobalFolderPreinstallManagerHandleClickRunnable implements Runnable {
    private final FolderPreinstallAdInfoWrapper wrapper;
    private final RemoteShortcutInfo info;
    private final GlobalFolderPreinstallManager manager;

    public GlobalFolderPreinstallManagerHandleClickRunnable(GlobalFolderPreinstallManager globalFolderPreinstallManager, FolderPreinstallAdInfoWrapper folderPreinstallAdInfoWrapper, RemoteShortcutInfo remoteShortcutInfo) {
        this.manager = globalFolderPreinstallManager;
        this.wrapper = folderPreinstallAdInfoWrapper;
        this.info = remoteShortcutInfo;
    }

    @Override
    public final void run() {
        this.manager._lambda$handleClick$2$GlobalFolderPreinstallManager(this.wrapper, this.info);
    }
}
