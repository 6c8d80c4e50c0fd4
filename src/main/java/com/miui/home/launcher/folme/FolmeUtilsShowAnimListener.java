/*
 * Last step of the hide-then-show chain: when the show transition completes, it runs the supplied
 * runnable.
 */
package com.miui.home.launcher.folme;

import miuix.animation.listener.TransitionListener;

class FolmeUtilsShowAnimListener extends TransitionListener {
    final Runnable showAnimEndRunnable;

    FolmeUtilsShowAnimListener(Runnable runnable) {
        this.showAnimEndRunnable = runnable;
    }

    @Override // miuix.animation.listener.TransitionListener
    public void onComplete(Object obj) {
        Runnable runnable = this.showAnimEndRunnable;
        // A null runnable is accepted, and then nothing runs.
        if (runnable != null) {
            runnable.run();
        }
    }
}
