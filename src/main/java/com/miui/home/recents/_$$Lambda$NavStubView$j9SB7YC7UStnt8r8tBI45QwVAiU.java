/*
 * Runnable bound to one NavStubView; running it calls that view's _lambda$new$30$NavStubView
 * method, with no other captured value that could vary between runs.
 */
package com.miui.home.recents;

public final /* synthetic */ class _$$Lambda$NavStubView$j9SB7YC7UStnt8r8tBI45QwVAiU implements Runnable {
    private final /* synthetic */ NavStubView f$0;

    public /* synthetic */ _$$Lambda$NavStubView$j9SB7YC7UStnt8r8tBI45QwVAiU(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void run() {
        this.f$0._lambda$new$30$NavStubView();
    }
}
