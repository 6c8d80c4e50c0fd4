/*
 * Asks the launcher's app transition manager to finish its animation, but only when that manager
 * is a QuickstepAppTransitionManagerImpl; any other implementation is left untouched.
 */
package com.miui.home.recents;

class NavStubView$11 implements Runnable {
    final /* synthetic */ NavStubView this$0;

    NavStubView$11(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    public void run() {
        if (NavStubView._access$4000(this.this$0).getAppTransitionManager() instanceof QuickstepAppTransitionManagerImpl) {
            ((QuickstepAppTransitionManagerImpl) NavStubView._access$4000(this.this$0).getAppTransitionManager()).doAnimationFinish();
        }
    }
}
