/*
 * Posted by RecentsReceiverShowMemoryRunnable, this animates the clear button's progress down to
 * zero. It holds the window manager and the button so that later listeners in the chain can reach
 * them.
 */
package com.miui.home.recents;

import android.view.WindowManager;

import miuix.androidbasewidget.widget.CircleProgressBar;

class MemoryProgressRunnable implements Runnable {
    final WindowManager windowManager;
    final RecentsReceiverShowMemoryRunnable showRunnable;
    final CircleProgressBar clearButton;

    MemoryProgressRunnable(RecentsReceiverShowMemoryRunnable showRunnable, CircleProgressBar clearButton, WindowManager windowManager) {
        this.showRunnable = showRunnable;
        this.clearButton = clearButton;
        this.windowManager = windowManager;
    }

    @Override
    public void run() {
        // The end listener takes its second free-memory reading only after this drop finishes.
        this.clearButton.setProgressByAnimator(0, new MemoryProgressAnimatorListener(this));
    }
}
