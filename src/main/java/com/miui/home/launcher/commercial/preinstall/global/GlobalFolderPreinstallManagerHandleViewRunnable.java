/*
 * Runnable that captures a manager and a raw, untyped list and, when run, passes that same list to
 * the manager's _lambda$handleView$1$GlobalFolderPreinstallManager method.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import java.util.List;

public final class GlobalFolderPreinstallManagerHandleViewRunnable implements Runnable {
    private final GlobalFolderPreinstallManager manager;
    private final List list;

    public GlobalFolderPreinstallManagerHandleViewRunnable(GlobalFolderPreinstallManager globalFolderPreinstallManager, List list) {
        this.manager = globalFolderPreinstallManager;
        this.list = list;
    }

    @Override
    public final void run() {
        this.manager._lambda$handleView$1$GlobalFolderPreinstallManager(this.list);
    }
}
