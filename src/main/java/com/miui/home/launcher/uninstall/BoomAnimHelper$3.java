/*
 * Deferred task that starts the boom animation for the given shortcut list through
 * BoomAnimHelper.doBoomAnim. It wraps the call in a systrace section named BOOM#START so its cost
 * appears in traces.
 */
package com.miui.home.launcher.uninstall;

import android.os.Trace;

import com.miui.home.launcher.Launcher;

import java.util.List;

class BoomAnimHelper$3 implements Runnable {
    final Runnable animEndRunnable;
    final Launcher launcher;
    final List shortcutInfos;

    BoomAnimHelper$3(Launcher launcher, List list, Runnable runnable) {
        this.launcher = launcher;
        this.shortcutInfos = list;
        this.animEndRunnable = runnable;
    }

    public void run() {
        Trace.beginSection("BOOM#START");
        BoomAnimHelper.doBoomAnim(this.launcher, this.shortcutInfos, this.animEndRunnable);
        Trace.endSection();
    }
}
