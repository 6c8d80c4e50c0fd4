/*
 * Wraps a gadget's trackView call in a Runnable so it can be posted or scheduled.
 */
package com.miui.home.launcher.gadget;

class GadgetTrackRunnable implements Runnable {
    final Gadget gadget;

    GadgetTrackRunnable(Gadget gadget) {
        this.gadget = gadget;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.gadget.trackView();
    }
}
