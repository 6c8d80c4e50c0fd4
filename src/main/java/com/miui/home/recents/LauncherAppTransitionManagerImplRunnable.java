/*
 * Captures a LauncherAnimationRunner$AnimationResult and, when run, passes it to a static method
 * of LauncherAppTransitionManagerImpl. No instance of the manager is involved.
 */
package com.miui.home.recents;

public final class LauncherAppTransitionManagerImplRunnable implements Runnable {
    private final LauncherAnimationRunner$AnimationResult f$0;

    public LauncherAppTransitionManagerImplRunnable(LauncherAnimationRunner$AnimationResult animationResult) {
        this.f$0 = animationResult;
    }

    public final void run() {
        LauncherAppTransitionManagerImpl._lambda$AlEeBxjHFsy1SRWRXeztzuuTMeo(this.f$0);
    }
}
