/*
 * One-shot layout listener: after the next global layout it reloads preview thumbnails if the
 * preview is showing, then unregisters itself.
 */
package com.miui.home.launcher;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class ThumbnailLoadListener implements OnGlobalLayoutListener {
    final Workspace workspace;

    ThumbnailLoadListener(Workspace _workspace) {
        workspace = _workspace;
    }

    public void onGlobalLayout() {
        if (Workspace._access$200(workspace).isPreviewShowing()) {
            Workspace._access$200(workspace).getWorkspacePreview().loadThumbnails(true);
        }
        // Removal happens whether or not thumbnails loaded, so later layouts never trigger a
        // reload.
        workspace.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
