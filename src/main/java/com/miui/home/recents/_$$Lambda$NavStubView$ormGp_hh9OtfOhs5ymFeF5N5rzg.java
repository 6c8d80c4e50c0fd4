/*
 * Runnable that holds only a ValueAnimator. Running it hands that animator to a static NavStubView
 * method, so this object keeps no NavStubView instance reachable.
 */
package com.miui.home.recents;

import android.animation.ValueAnimator;

public final /* synthetic */ class _$$Lambda$NavStubView$ormGp_hh9OtfOhs5ymFeF5N5rzg implements Runnable {
    private final /* synthetic */ ValueAnimator f$0;

    public /* synthetic */ _$$Lambda$NavStubView$ormGp_hh9OtfOhs5ymFeF5N5rzg(ValueAnimator valueAnimator) {
        this.f$0 = valueAnimator;
    }

    public final void run() {
        NavStubView._lambda$ormGp_hh9OtfOhs5ymFeF5N5rzg(this.f$0);
    }
}
