/*
 * Runnable bound to one Launcher; each run calls that launcher's onFinishHighlightLocatedApp
 * method.
 */
package com.miui.home.launcher;

public final class _$$Lambda$dlEK9FIt3oJvGIMFWRtgMiH1pPA implements Runnable {
    private final Launcher f$0;

    public _$$Lambda$dlEK9FIt3oJvGIMFWRtgMiH1pPA(Launcher launcher) {
        this.f$0 = launcher;
    }

    @Override
    public final void run() {
        this.f$0.onFinishHighlightLocatedApp();
    }
}
