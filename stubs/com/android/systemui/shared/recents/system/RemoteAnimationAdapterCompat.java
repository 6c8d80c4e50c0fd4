// Stands in for com.android.systemui.shared.recents.system.RemoteAnimationAdapterCompat (SystemUI shared library): wraps
// a RemoteAnimationRunnerCompat into the framework's android.view.RemoteAnimationAdapter (an IRemoteAnimationRunner
// binder) that ActivityOptions.makeRemoteAnimation hands to the window manager.
package com.android.systemui.shared.recents.system;

import android.os.RemoteException;
import android.util.Log;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.IRemoteAnimationRunner;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationTarget;

public class RemoteAnimationAdapterCompat {
    private final RemoteAnimationAdapter mWrapped;

    public RemoteAnimationAdapterCompat(RemoteAnimationRunnerCompat runner, long duration, long statusBarTransitionDelay) {
        this.mWrapped = new RemoteAnimationAdapter(wrapRemoteAnimationRunner(runner), duration, statusBarTransitionDelay);
    }

    public RemoteAnimationAdapter getWrapped() {
        return this.mWrapped;
    }

    private static IRemoteAnimationRunner.Stub wrapRemoteAnimationRunner(final RemoteAnimationRunnerCompat runner) {
        return new IRemoteAnimationRunner.Stub() {
            public void onAnimationStart(int transit, RemoteAnimationTarget[] apps, RemoteAnimationTarget[] wallpapers, RemoteAnimationTarget[] nonApps, final IRemoteAnimationFinishedCallback finishedCallback) {
                runner.onAnimationStart(transit, RemoteAnimationTargetCompat.wrap(apps), RemoteAnimationTargetCompat.wrap(wallpapers), RemoteAnimationTargetCompat.wrap(nonApps), new Runnable() {
                    public void run() {
                        try {
                            finishedCallback.onAnimationFinished();
                        } catch (RemoteException e) {
                            Log.e("RemoteAnimationAdapterCompat", "Failed to call app controlled animation finished callback", e);
                        }
                    }
                });
            }

            public void onAnimationCancelled() {
                runner.onAnimationCancelled();
            }
        };
    }
}
