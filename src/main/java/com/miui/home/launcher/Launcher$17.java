package com.miui.home.launcher;

/**
 * Runnable that, when run, switches the launcher to editing state 7.
 */
class Launcher$17 implements Runnable {
    final Launcher this$0;

    Launcher$17(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void run() {
        this.this$0.setEditingState(7);
    }
}
