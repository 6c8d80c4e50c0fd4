package com.miui.home.launcher;

/**
 * Runnable that makes the given icon the launcher's current back-animation target.
 */
class Launcher$67 implements Runnable {
    final Launcher this$0;
    final IBackAnimView val$icon;

    Launcher$67(Launcher launcher, IBackAnimView iBackAnimView) {
        this.this$0 = launcher;
        this.val$icon = iBackAnimView;
    }

    public void run() {
        // Cancel the running back animation of the previous icon before switching
        if (Launcher._access$200(this.this$0) != null) {
            Launcher._access$402(this.this$0, true);
            Launcher._access$8300(this.this$0).run();
            Launcher._access$402(this.this$0, false);
        }
        Launcher._access$202(this.this$0, this.val$icon);
    }
}
