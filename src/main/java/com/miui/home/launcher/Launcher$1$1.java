package com.miui.home.launcher;

class Launcher$1$1 implements Runnable {
    final Launcher$1 this$1;
    final IBackAnimView val$lastSelectedIcon;

    Launcher$1$1(Launcher$1 outer, IBackAnimView lastSelectedIcon) {
        this.this$1 = outer;
        this.val$lastSelectedIcon = lastSelectedIcon;
    }

    /**
     * Runs one second after the back animation ended; the icon is reset only if it is no longer
     * the current back-animation target.
     */
    public void run() {
        // Only reset when no other icon has taken over the back animation meanwhile
        if (Launcher._access$200(this.this$1.this$0) != this.val$lastSelectedIcon) {
            this.val$lastSelectedIcon.resetBackAnim();
        }
    }
}
