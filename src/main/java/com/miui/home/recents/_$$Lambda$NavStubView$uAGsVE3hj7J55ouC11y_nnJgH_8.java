/*
 * Runnable that stores a NavStubView and one boolean; each run calls the view's
 * startRecentsStateHomeAnim lambda method with the boolean given at construction.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$uAGsVE3hj7J55ouC11y_nnJgH_8 implements Runnable {
    private final /* synthetic */ NavStubView f$0;
    private final /* synthetic */ boolean f$1;

    public /* synthetic */ _$$Lambda$NavStubView$uAGsVE3hj7J55ouC11y_nnJgH_8(NavStubView navStubView, boolean z) {
        this.f$0 = navStubView;
        this.f$1 = z;
    }

    public final void run() {
        this.f$0._lambda$startRecentsStateHomeAnim$71$NavStubView(this.f$1);
    }
}
