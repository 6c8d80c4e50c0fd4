/*
 * Pairs a NavStubView$14 instance with a LaunchAppAndBackHomeAnimTarget captured at construction.
 * Run passes that target to the instance's _lambda$onAnimationStart$0$NavStubView$14 method.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class NavStubView14Runnable implements Runnable {
    private final NavStubView$14 f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;

    public NavStubView14Runnable(NavStubView$14 navStubView14, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget) {
        this.f$0 = navStubView14;
        this.f$1 = launchAppAndBackHomeAnimTarget;
    }

    public final void run() {
        this.f$0._lambda$onAnimationStart$0$NavStubView$14(this.f$1);
    }
}
