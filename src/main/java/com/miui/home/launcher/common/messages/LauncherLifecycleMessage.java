/*
 * Event object that carries an int lifecycle code, set at construction and read back with
 * getLifecycle.
 */
package com.miui.home.launcher.common.messages;

public class LauncherLifecycleMessage {
    private final int mLifecycle;

    public LauncherLifecycleMessage(int lifecycle) {
        this.mLifecycle = lifecycle;
    }

    public int getLifecycle() {
        return this.mLifecycle;
    }
}
