// Stands in for com.android.systemui.shared.recents.system.RemoteAnimationRunnerCompat (SystemUI shared library): the
// app side of a window-manager remote animation, given the wrapped targets and a finish callback.
package com.android.systemui.shared.recents.system;

public interface RemoteAnimationRunnerCompat {
    void onAnimationStart(int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers, RemoteAnimationTargetCompat[] nonApps, Runnable finishedCallback);

    void onAnimationCancelled();
}
