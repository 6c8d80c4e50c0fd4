/*
 * Runnable that keeps a QuickstepAppTransitionManagerImpl$5 instance and a
 * LaunchAppAndBackHomeAnimTarget; running it passes that target to the instance's onAnimationStart
 * lambda method.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$5$8xAi3m5cx8lu7pY6luYCDcX1TNQ implements Runnable {
    private final /* synthetic */ QuickstepAppTransitionManagerImpl$5 f$0;
    private final /* synthetic */ LaunchAppAndBackHomeAnimTarget f$1;

    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$5$8xAi3m5cx8lu7pY6luYCDcX1TNQ(QuickstepAppTransitionManagerImpl$5 quickstepAppTransitionManagerImpl$5, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        this.f$0 = quickstepAppTransitionManagerImpl$5;
        this.f$1 = launchAppAndBackHomeAnimTarget;
    }

    /**
     * The target is the one captured at construction, so a later run acts on that same object even
     * if other targets have been created since.
     */
    public final void run() {
        this.f$0._lambda$onAnimationStart$0$QuickstepAppTransitionManagerImpl$5(this.f$1);
    }
}
