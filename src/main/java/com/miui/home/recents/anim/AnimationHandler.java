/*
 * Drives per-frame animation callbacks from the Choreographer, with one handler per thread. Adding
 * the first callback posts a frame callback. Each frame runs every registered callback with the
 * uptime clock, then posts again while any remain, so frames stop once the list drains. Removing a
 * callback only blanks its slot, and blank slots are compacted after each frame.
 */
package com.miui.home.recents.anim;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public class AnimationHandler {
    private static final ThreadLocal<AnimationHandler> sAnimatorHandler = new ThreadLocal<>();
    private final ArrayList<AnimationFrameCallback> mAnimationCallbacks = new ArrayList<>();
    private boolean mFrameCallbackPosted = false;
    /**
     * Clears the posted flag before dispatching, so that postFrameCallback can post the next
     * frame.
     */
    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        public void doFrame(long frameTimeNanos) {
            AnimationHandler.this.mFrameCallbackPosted = false;
            AnimationHandler.this.doAnimationFrame(SystemClock.uptimeMillis());
            if (!AnimationHandler.this.mAnimationCallbacks.isEmpty()) {
                AnimationHandler.this.postFrameCallback();
            }
        }
    };

    public interface AnimationFrameCallback {
        boolean doAnimationFrame(long frameTime);
    }

    public static AnimationHandler getInstance() {
        if (sAnimatorHandler.get() == null) {
            sAnimatorHandler.set(new AnimationHandler());
        }
        return sAnimatorHandler.get();
    }

    public void addAnimationFrameCallback(AnimationFrameCallback callback, long delay) {
        // Posts only when the list is empty; otherwise a frame is already pending or running and
        // will post the next one itself.
        if (this.mAnimationCallbacks.isEmpty()) {
            postFrameCallback();
        }
        if (!this.mAnimationCallbacks.contains(callback)) {
            this.mAnimationCallbacks.add(callback);
        }
    }

    public void removeCallback(AnimationFrameCallback callback) {
        int index = this.mAnimationCallbacks.indexOf(callback);
        if (index >= 0) {
            // Nulled rather than removed so a frame loop in progress keeps its indices. With [A,
            // B, C], removing B during A's frame gives [A, null, C], and C still runs.
            this.mAnimationCallbacks.set(index, null);
        }
    }

    private void postFrameCallback() {
        if (!this.mFrameCallbackPosted) {
            this.mFrameCallbackPosted = true;
            Choreographer.getInstance().postFrameCallback(this.mFrameCallback);
        }
    }

    void doAnimationFrame(long frameTime) {
        for (int i = 0; i < this.mAnimationCallbacks.size(); i++) {
            AnimationFrameCallback callback = this.mAnimationCallbacks.get(i);
            if (callback != null) {
                callback.doAnimationFrame(frameTime);
            }
        }
        // Walks backwards so that removing a slot does not shift the slots still to be checked.
        for (int i = this.mAnimationCallbacks.size() - 1; i >= 0; i--) {
            if (this.mAnimationCallbacks.get(i) == null) {
                this.mAnimationCallbacks.remove(i);
            }
        }
    }
}
