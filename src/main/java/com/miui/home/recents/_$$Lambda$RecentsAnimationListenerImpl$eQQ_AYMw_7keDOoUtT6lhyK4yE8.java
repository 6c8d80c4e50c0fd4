/*
 * Runnable that keeps a RecentsAnimationListenerImpl and two booleans, and when run hands them, in
 * constructor order, to its finishControllerAsync lambda method.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$RecentsAnimationListenerImpl$eQQ_AYMw_7keDOoUtT6lhyK4yE8 implements Runnable {
    private final /* synthetic */ RecentsAnimationListenerImpl f$0;
    private final /* synthetic */ boolean f$1;
    private final /* synthetic */ boolean f$2;

    public /* synthetic */ _$$Lambda$RecentsAnimationListenerImpl$eQQ_AYMw_7keDOoUtT6lhyK4yE8(RecentsAnimationListenerImpl recentsAnimationListenerImpl, boolean z, boolean z2) {
        this.f$0 = recentsAnimationListenerImpl;
        this.f$1 = z;
        this.f$2 = z2;
    }

    /**
     * The two booleans are fixed at construction and share a type; a swapped pair at the creation
     * site compiles but reverses their meaning here.
     */
    public final void run() {
        this.f$0._lambda$finishControllerAsync$2$RecentsAnimationListenerImpl(this.f$1, this.f$2);
    }
}
