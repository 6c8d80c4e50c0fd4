/*
 * Runnable that passes the captured Intent to the static
 * TouchInteractionService._lambda$preloadOverview$0 when it runs.
 */
package com.miui.home.recents;

import android.content.Intent;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$TouchInteractionService$bwZAYRD_p_Bh8HdFEjA_i_qaheA implements Runnable {
    private final /* synthetic */ Intent f$0;

    public /* synthetic */ _$$Lambda$TouchInteractionService$bwZAYRD_p_Bh8HdFEjA_i_qaheA(Intent intent) {
        this.f$0 = intent;
    }

    @Override
    public final void run() {
        TouchInteractionService._lambda$preloadOverview$0(this.f$0);
    }
}
