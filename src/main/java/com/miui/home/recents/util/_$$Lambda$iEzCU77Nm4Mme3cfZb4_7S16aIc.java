/*
 * Runnable that, when run, calls cancelDirectly() on the captured RectFSpringAnim and passes no
 * arguments.
 */
package com.miui.home.recents.util;

public final class _$$Lambda$iEzCU77Nm4Mme3cfZb4_7S16aIc implements Runnable {
    private final RectFSpringAnim f$0;

    public _$$Lambda$iEzCU77Nm4Mme3cfZb4_7S16aIc(RectFSpringAnim anim) {
        this.f$0 = anim;
    }

    @Override
    public final void run() {
        this.f$0.cancelDirectly();
    }
}
