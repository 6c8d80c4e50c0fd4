/*
 * Hands the captured level to CPUBooster.boostCpuToMaxInternal when run, so the call can be posted
 * or scheduled for later.
 */
package com.miui.home.library.utils;

public final class CpuMaxBoostRunnable implements Runnable {
    private final int level;

    public CpuMaxBoostRunnable(int level) {
        this.level = level;
    }

    public final void run() {
        CPUBooster.boostCpuToMaxInternal(this.level);
    }
}
