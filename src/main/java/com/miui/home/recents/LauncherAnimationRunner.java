/*
 * Base for remote animation runners. onAnimationStart moves the work onto the handler, at the
 * front of its queue or at the back. There, any previous result is finished, a new AnimationResult
 * wraps the system's finished callback, and onCreateAnimation builds the animation. A cancel also
 * goes through the handler and finishes the current result, so the system callback runs exactly
 * once.
 */
package com.miui.home.recents;

import android.os.Handler;

import com.android.systemui.shared.recents.system.RemoteAnimationRunnerCompat;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

public abstract class LauncherAnimationRunner implements RemoteAnimationRunnerCompat {
    private final Handler mHandler;
    private final boolean mStartAtFrontOfQueue;
    /**
     * Result of the current animation. It is replaced when an animation starts and cleared when it
     * is finished or cancelled.
     */
    private LauncherAnimationRunner$AnimationResult mAnimationResult;

    public LauncherAnimationRunner(Handler handler, boolean startAtFrontOfQueue) {
        this.mHandler = handler;
        this.mStartAtFrontOfQueue = startAtFrontOfQueue;
    }

    @Override
    public void onAnimationStart(int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers, RemoteAnimationTargetCompat[] nonApps, Runnable finishedCallback) {
        LauncherAnimationRunnerStartRunnable runnable = new LauncherAnimationRunnerStartRunnable(this, finishedCallback, transit, apps, wallpapers, nonApps);
        // Posting at the front lets the start run ahead of messages already queued on the handler.
        if (this.mStartAtFrontOfQueue) {
            this.mHandler.postAtFrontOfQueue(runnable);
        } else {
            this.mHandler.post(runnable);
        }
    }

    public void _lambda$onAnimationStart$0$LauncherAnimationRunner(Runnable finishedCallback, int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers, RemoteAnimationTargetCompat[] nonApps) {
        // Finishing the old result first makes sure the previous finished callback fires before a
        // new one is tracked, so none is lost.
        finishExistingAnimation();
        this.mAnimationResult = new LauncherAnimationRunner$AnimationResult(finishedCallback);
        onCreateAnimation(transit, apps, wallpapers, nonApps, this.mAnimationResult);
    }

    /**
     * The subclass must end by finishing the result, directly or through setAnimation. Until then
     * the system callback stays pending unless a cancel or a newer start finishes it.
     */
    public abstract void onCreateAnimation(int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers, RemoteAnimationTargetCompat[] nonApps, LauncherAnimationRunner$AnimationResult result);

    private void finishExistingAnimation() {
        if (this.mAnimationResult != null) {
            // A result that its own animation already finished ignores this call.
            this.mAnimationResult.finish();
            this.mAnimationResult = null;
        }
    }

    @Override
    public void onAnimationCancelled() {
        this.mHandler.post(new Runnable() {
            public void run() {
                LauncherAnimationRunner.this.finishExistingAnimation();
            }
        });
    }
}
