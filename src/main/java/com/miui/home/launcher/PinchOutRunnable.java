/*
 * On a pinch-out, requests editing state 7 with a null second argument and a pinch-out reason.
 */
package com.miui.home.launcher;

class PinchOutRunnable implements Runnable {
    final Workspace workspace;

    PinchOutRunnable(Workspace _workspace) {
        workspace = _workspace;
    }

    public void run() {
        Workspace._access$200(workspace).setEditingState(7, null, new EditStateChangeReason("event_pinch_out"));
    }
}
