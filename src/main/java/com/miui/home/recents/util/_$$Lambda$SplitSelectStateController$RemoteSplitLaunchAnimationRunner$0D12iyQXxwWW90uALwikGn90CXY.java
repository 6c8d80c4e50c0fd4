/*
 * Runnable bound to one RemoteSplitLaunchAnimationRunner. run() invokes that runner's
 * _lambda$onAnimationCancelled$0$SplitSelectStateController$RemoteSplitLaunchAnimationRunner with
 * no arguments, so the call can be given to anything that accepts a Runnable.
 */
package com.miui.home.recents.util;

public final class _$$Lambda$SplitSelectStateController$RemoteSplitLaunchAnimationRunner$0D12iyQXxwWW90uALwikGn90CXY implements Runnable {
    private final SplitSelectStateController.RemoteSplitLaunchAnimationRunner f$0;

    public _$$Lambda$SplitSelectStateController$RemoteSplitLaunchAnimationRunner$0D12iyQXxwWW90uALwikGn90CXY(SplitSelectStateController.RemoteSplitLaunchAnimationRunner runner) {
        this.f$0 = runner;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onAnimationCancelled$0$SplitSelectStateController$RemoteSplitLaunchAnimationRunner();
    }
}
