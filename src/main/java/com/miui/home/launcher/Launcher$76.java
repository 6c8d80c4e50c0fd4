package com.miui.home.launcher;

import com.miui.home.launcher.progress.ProgressShortcutInfo;

/**
 * Adds a remote shortcut to the workspace. It sets the container to -100, converts the shortcut
 * through _access$9200 and places the result at its screen and cell. It then posts Launcher$76$1
 * after 100 ms.
 */
class Launcher$76 implements Runnable {
    final RemoteShortcutInfo val$info;
    final Launcher this$0;

    Launcher$76(Launcher launcher, RemoteShortcutInfo remoteShortcutInfo) {
        this.this$0 = launcher;
        this.val$info = remoteShortcutInfo;
    }

    public void run() {
        this.val$info.container = -100;
        ProgressShortcutInfo info = Launcher._access$9200(this.this$0, this.val$info);
        // A null conversion result leaves the workspace untouched and posts nothing.
        if (info != null) {
            this.this$0.addItemToWorkspace(info, info.screenId, info.container, info.cellX, info.cellY, null);
            Launcher._access$500(this.this$0).postDelayed(new Launcher$76$1(this), 100);
        }
    }
}
