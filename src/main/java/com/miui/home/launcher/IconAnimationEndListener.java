/*
 * Cleans up when an icon animation on the drag layer ends. The real icon is made visible again and
 * its temporary wrapper view is removed from the layer. The launcher is told the located-app
 * highlight has finished, except when a folder is being highlighted.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Each instance captures one icon, its wrapper and the highlight flag for a single animation.
 */
class IconAnimationEndListener extends AnimatorListenerAdapter {
    final ItemIcon icon;
    final boolean highlightFolder;
    final SuperDraglayer superDraglayer;
    final View wrapIconView;

    IconAnimationEndListener(SuperDraglayer superDraglayer, ItemIcon icon, View view, boolean highlightFolder) {
        this.superDraglayer = superDraglayer;
        this.icon = icon;
        this.wrapIconView = view;
        this.highlightFolder = highlightFolder;
    }

    public void onAnimationEnd(Animator animator) {
        this.icon.setVisibility(View.VISIBLE);
        this.superDraglayer.removeView(this.wrapIconView);
        if (!this.highlightFolder) {
            this.superDraglayer.mLauncher.onFinishHighlightLocatedApp();
        }
    }
}
