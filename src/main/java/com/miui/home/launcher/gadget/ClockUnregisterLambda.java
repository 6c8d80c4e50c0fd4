/*
 * Runnable that, when run, calls the captured Clock's _lambda$unregisterReceiver$1$Clock method
 * with no arguments.
 */
package com.miui.home.launcher.gadget;

public final class ClockUnregisterLambda implements Runnable {
    private final Clock clock;

    public ClockUnregisterLambda(Clock clock) {
        this.clock = clock;
    }

    @Override
    public final void run() {
        this.clock._lambda$unregisterReceiver$1$Clock();
    }
}
