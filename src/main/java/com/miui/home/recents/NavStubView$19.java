/*
 * Finishes the owning view's sosc state by calling finishSosc(true, null, false).
 */
package com.miui.home.recents;

class NavStubView$19 implements Runnable {
    final /* synthetic */ NavStubView this$0;

    NavStubView$19(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void run() {
        this.this$0.finishSosc(true, null, false);
    }
}
