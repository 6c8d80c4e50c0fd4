/*
 * Handles the end of an icon reorganize: empties a shared Workspace list and schedules the
 * relayout on the UI thread through ReorganizeRunnable.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.Utilities;

import java.util.function.Consumer;

class ReorganizeCallback implements Consumer<Boolean> {
    final Workspace workspace;

    ReorganizeCallback(Workspace _workspace) {
        workspace = _workspace;
    }

    public void accept(Boolean bool) {
        Workspace._access$1000(workspace).clear();
        // If the launcher refuses to run it, the reorganize is reported as failed and no relayout
        // happens.
        if (!Utilities.useLauncherToRunOnUiThread(new ReorganizeRunnable(this))) {
            IconReorganizeMonitor.onReorganizeFail();
        }
    }
}
