/*
 * Ends an item's pending state, first making a shortcut icon draw all of its child views again;
 * other view types skip that step.
 */
package com.miui.home.launcher;

import android.view.View;

class FinishPendingRunnable implements Runnable {
    final ItemInfo info;
    final Workspace workspace;
    final View view;

    FinishPendingRunnable(Workspace _workspace, View view2, ItemInfo itemInfo) {
        workspace = _workspace;
        view = view2;
        info = itemInfo;
    }

    public void run() {
        if (view instanceof ShortcutIcon) {
            ((ShortcutIcon) view).showAllChildViewWhenDrawChild();
        }
        info.finishPending();
    }
}
