/*
 * Runnable bound to one ShakeMonitor; each run calls that monitor's
 * _lambda$onEditModeStateChanged$1$ShakeMonitor method with no arguments.
 */
package com.miui.home.launcher;

public final class _$$Lambda$ShakeMonitor$7p1hR139Zjgx_iUkK1aCFrqAbKw implements Runnable {
    private final ShakeMonitor f$0;

    public _$$Lambda$ShakeMonitor$7p1hR139Zjgx_iUkK1aCFrqAbKw(ShakeMonitor shakeMonitor) {
        this.f$0 = shakeMonitor;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onEditModeStateChanged$1$ShakeMonitor();
    }
}
