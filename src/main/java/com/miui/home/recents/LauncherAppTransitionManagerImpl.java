/*
 * Builds ActivityOptions that launch an app with a remote animation. The runner does no animating:
 * onCreateAnimation posts a runnable holding the result back to the main handler, and the static
 * helper finishes a result. The class also keeps a plain open-animation flag that callers set and
 * read.
 */
package com.miui.home.recents;

import android.app.ActivityOptions;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.systemui.shared.recents.system.RemoteAnimationAdapterCompat;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.Launcher;

public class LauncherAppTransitionManagerImpl {
    protected final Launcher mLauncher;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    boolean mIsOpenAnimRunning;

    public LauncherAppTransitionManagerImpl(Launcher launcher) {
        this.mLauncher = launcher;
    }

    public ActivityOptions getActivityLaunchOptions(Launcher launcher, View v) {
        // The runner shares the main handler and posts at the back of its queue.
        LauncherAnimationRunner runner = new LauncherAnimationRunner(this.mHandler, false) {
            public void onCreateAnimation(int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers, RemoteAnimationTargetCompat[] nonApps, LauncherAnimationRunner$AnimationResult result) {
                LauncherAppTransitionManagerImpl.this.mHandler.post(new LauncherAppTransitionManagerImplRunnable(result));
            }
        };
        return ActivityOptions.makeRemoteAnimation(new RemoteAnimationAdapterCompat(runner, 0, 0).getWrapped());
    }

    /**
     * finish runs the system's finished callback, so the launch completes without an animation.
     */
    static void _lambda$AlEeBxjHFsy1SRWRXeztzuuTMeo(LauncherAnimationRunner$AnimationResult result) {
        result.finish();
    }

    public boolean isOpenAnimRunning() {
        return this.mIsOpenAnimRunning;
    }

    public void setIsOpenAnimRunning(boolean isOpenAnimRunning) {
        this.mIsOpenAnimRunning = isOpenAnimRunning;
    }
}
