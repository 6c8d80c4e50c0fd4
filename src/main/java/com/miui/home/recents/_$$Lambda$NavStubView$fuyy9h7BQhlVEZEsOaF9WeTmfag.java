/*
 * Runnable bound to one NavStubView; each run calls its _lambda$new$56$NavStubView method with no
 * arguments, so repeated runs repeat the identical call.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$fuyy9h7BQhlVEZEsOaF9WeTmfag implements Runnable {
    private final /* synthetic */ NavStubView f$0;

    public /* synthetic */ _$$Lambda$NavStubView$fuyy9h7BQhlVEZEsOaF9WeTmfag(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$new$56$NavStubView();
    }
}
