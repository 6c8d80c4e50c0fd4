package com.miui.home.launcher;

/**
 * Runnable that hands the captured existing shortcut to the launcher's _access$9100 step when run.
 */
class Launcher$75 implements Runnable {
    final ShortcutInfo val$existItem;
    final Launcher this$0;

    Launcher$75(Launcher launcher, ShortcutInfo shortcutInfo) {
        this.this$0 = launcher;
        this.val$existItem = shortcutInfo;
    }

    public void run() {
        Launcher._access$9100(this.this$0, this.val$existItem);
    }
}
