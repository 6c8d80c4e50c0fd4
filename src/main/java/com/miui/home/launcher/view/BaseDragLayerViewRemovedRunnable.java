/*
 * Runnable that holds one View and, when run, hands it to a static callback on BaseDragLayer.
 */
package com.miui.home.launcher.view;

import android.view.View;

public final class BaseDragLayerViewRemovedRunnable implements Runnable {
    private final View view;

    public BaseDragLayerViewRemovedRunnable(View view) {
        this.view = view;
    }

    public final void run() {
        BaseDragLayer._lambda$onViewRemoved$0(this.view);
    }
}
