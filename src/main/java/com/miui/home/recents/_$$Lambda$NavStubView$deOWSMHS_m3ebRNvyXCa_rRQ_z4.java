/*
 * Runnable that keeps a NavStubView, a float and an int, and when run passes the float and then
 * the int to the view's updateSysUiFlagsDirectly lambda method.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$deOWSMHS_m3ebRNvyXCa_rRQ_z4 implements Runnable {
    private final /* synthetic */ NavStubView f$0;
    private final /* synthetic */ float f$1;
    private final /* synthetic */ int f$2;

    public /* synthetic */ _$$Lambda$NavStubView$deOWSMHS_m3ebRNvyXCa_rRQ_z4(NavStubView navStubView, float f, int i) {
        this.f$0 = navStubView;
        this.f$1 = f;
        this.f$2 = i;
    }

    public final void run() {
        this.f$0._lambda$updateSysUiFlagsDirectly$18$NavStubView(this.f$1, this.f$2);
    }
}
