/*
 * Fades preview icons in from fully transparent to opaque, each animating over 200 ms.
 */
package com.miui.home.launcher.folder;

import java.util.List;

public class FolderIconPreviewAnimDelegate {
    public void showPreviewIcon(List<FolderPreviewIconView> views) {
        for (FolderPreviewIconView view : views) {
            view.setAlpha(0.0f);
            view.animate().alpha(1.0f).setDuration(200).start();
        }
    }
}
