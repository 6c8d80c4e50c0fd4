/*
 * Runs on the UI thread after a reorganize: relays out each existing cell layout by its occupied
 * cells, then lets screens delete themselves and reports completion.
 */
package com.miui.home.launcher;

class ReorganizeRunnable implements Runnable {
    final ReorganizeCallback callback;

    ReorganizeRunnable(ReorganizeCallback reorganizeCallback) {
        callback = reorganizeCallback;
    }

    public void run() {
        for (int i = 0; i < callback.workspace.getScreenCount(); i++) {
            CellLayout cellLayout = callback.workspace.getCellLayout(i);
            // Screens without a cell layout are skipped.
            if (cellLayout != null) {
                cellLayout.relayoutByOccupiedCells();
            }
        }
        callback.workspace.checkAllScreensToSelfDelete();
        IconReorganizeMonitor.onReorganizeFinished(Workspace._access$200(callback.workspace));
    }
}
