/*
 * Acts only when an animation ends: it passes the owning FolderSheet and that sheet's context to
 * FolderSheet._access$000. Start and repeat events are ignored.
 */
package com.miui.home.launcher.folder;

import android.view.animation.Animation;

class FolderSheetAnimationListener implements Animation.AnimationListener {
    /**
     * Sheet handed to the end-of-animation helper; set once in the constructor.
     */
    final FolderSheet folderSheet;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    FolderSheetAnimationListener(FolderSheet folderSheet) {
        this.folderSheet = folderSheet;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        FolderSheet folderSheet = this.folderSheet;
        FolderSheet._access$000(folderSheet, folderSheet.getContext());
    }
}
