/*
 * Runnable that keeps a NavStubView and one boolean, both fixed at construction; running it calls
 * the view's startRecentsStateRecentsAnim lambda method with that boolean.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$mX8Av67kIzpH4l4C2_6sTNluUaQ implements Runnable {
    private final /* synthetic */ NavStubView f$0;
    private final /* synthetic */ boolean f$1;

    public /* synthetic */ _$$Lambda$NavStubView$mX8Av67kIzpH4l4C2_6sTNluUaQ(NavStubView navStubView, boolean z) {
        this.f$0 = navStubView;
        this.f$1 = z;
    }

    public final void run() {
        this.f$0._lambda$startRecentsStateRecentsAnim$72$NavStubView(this.f$1);
    }
}
