/*
 * On a pinch-in, logs an edit-mode analytics event named "pinch" and requests editing state 8 with
 * a pinch-in reason.
 */
package com.miui.home.launcher;

class PinchInRunnable implements Runnable {
    final Workspace workspace;

    PinchInRunnable(Workspace _workspace) {
        workspace = _workspace;
    }

    public void run() {
        AnalyticalDataCollector.trackEditMode("pinch");
        Workspace._access$200(workspace).setEditingState(8, new EditStateChangeReason("event_pinch_in"));
    }
}
