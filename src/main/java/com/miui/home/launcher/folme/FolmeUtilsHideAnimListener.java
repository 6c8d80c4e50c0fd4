/*
 * Links the two halves of the hide-then-show animation. When the hide transition completes, it
 * runs the caller's runnable and requests a layout of the view. It then starts the show transition
 * with the config that FolmeUtils prepared.
 */
package com.miui.home.launcher.folme;

import android.view.View;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.listener.TransitionListener;

class FolmeUtilsHideAnimListener extends TransitionListener {
    final Runnable hideAnimEndRunnable;
    final AnimConfig showAnimConfig;
    final View view;

    FolmeUtilsHideAnimListener(Runnable runnable, View view, AnimConfig animConfig) {
        this.hideAnimEndRunnable = runnable;
        this.view = view;
        this.showAnimConfig = animConfig;
    }

    @Override // miuix.animation.listener.TransitionListener
    public void onComplete(Object obj) {
        super.onComplete(obj);
        // The runnable runs before the relayout and fade-in, so view changes it makes are laid out
        // before the view reappears.
        this.hideAnimEndRunnable.run();
        this.view.requestLayout();
        Folme.useValue(this.view).to(FolmeUtils.FOLME_SOSC_SHOW_STATE, this.showAnimConfig);
    }
}
