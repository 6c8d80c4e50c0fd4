/*
 * Runnable that pairs a NavStubView with one MotionEvent; running it calls the view's
 * onInputConsumerEvent lambda method with the event reference held since construction, not with
 * any later event.
 */
package com.miui.home.recents;

import android.view.MotionEvent;

public final /* synthetic */ class _$$Lambda$NavStubView$ZAHEw4D5xn2EqT3at1W4DMniPCQ implements Runnable {
    private final /* synthetic */ NavStubView f$0;
    private final /* synthetic */ MotionEvent f$1;

    public /* synthetic */ _$$Lambda$NavStubView$ZAHEw4D5xn2EqT3at1W4DMniPCQ(NavStubView navStubView, MotionEvent motionEvent) {
        this.f$0 = navStubView;
        this.f$1 = motionEvent;
    }

    public final void run() {
        this.f$0._lambda$onInputConsumerEvent$9$NavStubView(this.f$1);
    }
}
