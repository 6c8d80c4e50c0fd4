/*
 * When run while the workspace is in normal editing mode, switches every cell screen into edit
 * mode; otherwise it does nothing.
 */
package com.miui.home.launcher;

class EditModeRunnable implements Runnable {
    final Workspace workspace;

    EditModeRunnable(Workspace _workspace) {
        workspace = _workspace;
    }

    public void run() {
        if (workspace.isInNormalEditingMode()) {
            for (int i = 0; i < workspace.getScreenCount(); i++) {
                workspace.getCellScreen(i).setEditMode(true);
            }
        }
    }
}
