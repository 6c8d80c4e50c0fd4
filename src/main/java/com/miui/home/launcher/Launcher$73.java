package com.miui.home.launcher;

import com.miui.home.launcher.common.ResultRunnable;

import java.util.ArrayList;

/**
 * Delivers through setResult a new ArrayList of the shortcuts from _access$3700, so later changes
 * to the source do not alter the returned list.
 */
class Launcher$73 extends ResultRunnable<ArrayList<ShortcutInfo>> {
    final Launcher this$0;

    Launcher$73(Launcher launcher) {
        super();
        this.this$0 = launcher;
    }

    public void run() {
        setResult(new ArrayList(Launcher._access$3700(this.this$0)));
    }
}
