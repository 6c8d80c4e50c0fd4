/*
 * Runnable that keeps a RecentsAnimationListenerImpl and two booleans, and when run passes both
 * booleans, in constructor order, to its finishController lambda method.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$RecentsAnimationListenerImpl$5tFF9vF1pk3Lr5zQLuSTlaOzEi0 implements Runnable {
    private final /* synthetic */ RecentsAnimationListenerImpl f$0;
    private final /* synthetic */ boolean f$1;
    private final /* synthetic */ boolean f$2;

    public /* synthetic */ _$$Lambda$RecentsAnimationListenerImpl$5tFF9vF1pk3Lr5zQLuSTlaOzEi0(RecentsAnimationListenerImpl recentsAnimationListenerImpl, boolean z, boolean z2) {
        this.f$0 = recentsAnimationListenerImpl;
        this.f$1 = z;
        this.f$2 = z2;
    }

    /**
     * Both captured values are booleans, so swapping them where this object is created still
     * compiles but changes the call.
     */
    public final void run() {
        this.f$0._lambda$finishController$1$RecentsAnimationListenerImpl(this.f$1, this.f$2);
    }
}
