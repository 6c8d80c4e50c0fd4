/*
 * Runnable that defers a deletion callback: it holds a manager and an ad wrapper and, when run,
 * passes the wrapper to the manager's
 * _lambda$onPreinstallItemDeleted$0$GlobalFolderPreinstallManager method, so the work can run on
 * whichever queue or thread executes it.
 */
package com.miui.home.launcher.commercial.preinstall.global;

public final class GlobalFolderPreinstallManagerDeletedRunnable implements Runnable {
    private final FolderPreinstallAdInfoWrapper wrapper;
    private final GlobalFolderPreinstallManager manager;

    public GlobalFolderPreinstallManagerDeletedRunnable(GlobalFolderPreinstallManager globalFolderPreinstallManager, FolderPreinstallAdInfoWrapper folderPreinstallAdInfoWrapper) {
        this.manager = globalFolderPreinstallManager;
        this.wrapper = folderPreinstallAdInfoWrapper;
    }

    @Override
    public final void run() {
        this.manager._lambda$onPreinstallItemDeleted$0$GlobalFolderPreinstallManager(this.wrapper);
    }
}
