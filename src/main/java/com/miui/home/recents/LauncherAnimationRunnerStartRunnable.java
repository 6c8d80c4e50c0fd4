/*
 * Holds a LauncherAnimationRunner together with a Runnable, an int and three
 * RemoteAnimationTargetCompat arrays. When run, it forwards the five captured values, in
 * constructor order, to _lambda$onAnimationStart$0$LauncherAnimationRunner.
 */
package com.miui.home.recents;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

public final class LauncherAnimationRunnerStartRunnable implements Runnable {
    private final LauncherAnimationRunner f$0;
    private final Runnable f$1;
    private final int f$2;
    /**
     * The three arrays are stored by reference and are not copied. Any change made to their
     * elements after construction is therefore seen when run executes.
     */
    private final RemoteAnimationTargetCompat[] f$3;
    private final RemoteAnimationTargetCompat[] f$4;
    private final RemoteAnimationTargetCompat[] f$5;

    public LauncherAnimationRunnerStartRunnable(LauncherAnimationRunner launcherAnimationRunner, Runnable runnable, int i, RemoteAnimationTargetCompat[] remoteAnimationTargetCompatArr, RemoteAnimationTargetCompat[] remoteAnimationTargetCompatArr2, RemoteAnimationTargetCompat[] remoteAnimationTargetCompatArr3) {
        this.f$0 = launcherAnimationRunner;
        this.f$1 = runnable;
        this.f$2 = i;
        this.f$3 = remoteAnimationTargetCompatArr;
        this.f$4 = remoteAnimationTargetCompatArr2;
        this.f$5 = remoteAnimationTargetCompatArr3;
    }

    public final void run() {
        // All three array arguments have the same type, so the call would still compile if their
        // order were swapped.
        this.f$0._lambda$onAnimationStart$0$LauncherAnimationRunner(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
    }
}
