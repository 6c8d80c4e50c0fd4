/*
 * Wraps a Launcher$26 so that running this Runnable calls its _lambda$onChange$0$Launcher$26
 * method on that same instance.
 */
package com.miui.home.launcher;

public final class _$$Lambda$Launcher$26$jXU9d0SWX0sx5yL0dIS0no1_1qE implements Runnable {
    private final Launcher$26 f$0;

    public _$$Lambda$Launcher$26$jXU9d0SWX0sx5yL0dIS0no1_1qE(Launcher$26 launcher$26) {
        this.f$0 = launcher$26;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onChange$0$Launcher$26();
    }
}
