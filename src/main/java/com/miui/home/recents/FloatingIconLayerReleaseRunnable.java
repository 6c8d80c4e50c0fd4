/*
 * Wraps a FloatingIconLayer so that running it calls that layer's no-argument
 * _lambda$release$0$FloatingIconLayer method.
 */
package com.miui.home.recents;

public final class FloatingIconLayerReleaseRunnable implements Runnable {
    private final FloatingIconLayer f$0;

    public FloatingIconLayerReleaseRunnable(FloatingIconLayer floatingIconLayer) {
        this.f$0 = floatingIconLayer;
    }

    public final void run() {
        this.f$0._lambda$release$0$FloatingIconLayer();
    }
}
