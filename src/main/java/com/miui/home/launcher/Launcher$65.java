package com.miui.home.launcher;

/**
 * Runnable that passes the result of _access$8000 with argument 14 to bindGadgetsRemoved.
 */
class Launcher$65 implements Runnable {
    final Launcher this$0;

    Launcher$65(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void run() {
        this.this$0.bindGadgetsRemoved(Launcher._access$8000(this.this$0, 14));
    }
}
