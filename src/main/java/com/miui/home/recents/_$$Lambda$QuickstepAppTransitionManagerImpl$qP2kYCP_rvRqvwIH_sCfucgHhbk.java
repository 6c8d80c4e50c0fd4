/*
 * Cancel listener that keeps a QuickstepAppTransitionManagerImpl and a RemoteAnimationProvider,
 * and on cancel calls the manager's setRemoteAnimationProvider lambda method with that provider.
 */
package com.miui.home.recents;

import android.os.CancellationSignal;

import com.miui.home.recents.util.RemoteAnimationProvider;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$qP2kYCP_rvRqvwIH_sCfucgHhbk implements CancellationSignal.OnCancelListener {
    private final /* synthetic */ QuickstepAppTransitionManagerImpl f$0;
    private final /* synthetic */ RemoteAnimationProvider f$1;

    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$qP2kYCP_rvRqvwIH_sCfucgHhbk(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl, RemoteAnimationProvider remoteAnimationProvider) {
        this.f$0 = quickstepAppTransitionManagerImpl;
        this.f$1 = remoteAnimationProvider;
    }

    /**
     * CancellationSignal calls this when cancel() is invoked, or at once during
     * setOnCancelListener if the signal was already canceled, so the callee may run at
     * registration.
     */
    public final void onCancel() {
        this.f$0._lambda$setRemoteAnimationProvider$3$QuickstepAppTransitionManagerImpl(this.f$1);
    }
}
