/*
 * Pairs a NavStubView$13 instance with a LaunchAppAndBackHomeAnimTarget captured at construction.
 * Run passes that target to the instance's _lambda$onAnimationStart$0$NavStubView$13 method.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class NavStubView13Runnable implements Runnable {
    private final NavStubView$13 f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;

    public NavStubView13Runnable(NavStubView$13 navStubView13, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        this.f$0 = navStubView13;
        this.f$1 = launchAppAndBackHomeAnimTarget;
    }

    public final void run() {
        this.f$0._lambda$onAnimationStart$0$NavStubView$13(this.f$1);
    }
}
