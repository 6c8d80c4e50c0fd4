/*
 * Packages a weak reference and an image callback into a Runnable. The CommercialCommons
 * icon-loading step can then be handed to any executor and performed later with exactly these two
 * captured values.
 */
package com.miui.home.launcher.commercial;

import com.miui.msa.global.guessyoulike.v1.GlobalImageCallback;

import java.lang.ref.WeakReference;

public final /* synthetic */ class _$$Lambda$CommercialCommons$vydaWgpERMm3TqROo8_f0z2vzLI implements Runnable {
    private final /* synthetic */ WeakReference f$0;
    private final /* synthetic */ GlobalImageCallback f$1;

    public _$$Lambda$CommercialCommons$vydaWgpERMm3TqROo8_f0z2vzLI(WeakReference weakReference, GlobalImageCallback globalImageCallback) {
        this.f$0 = weakReference;
        this.f$1 = globalImageCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommercialCommons._lambda$loadIconFromGlobal$4(this.f$0, this.f$1);
    }
}
