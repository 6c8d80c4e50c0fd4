/*
 * Wraps a finish callback so that it runs at most once. It runs either through finish or when a
 * given animator or spring animation ends. A null animation finishes at once.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.miui.home.recents.util.RectFSpringAnim;

public class LauncherAnimationRunner$AnimationResult {
    private final Runnable mFinishRunnable;
    private boolean mFinished;

    LauncherAnimationRunner$AnimationResult(Runnable finishRunnable) {
        this.mFinishRunnable = finishRunnable;
    }

    public void finish() {
        // The flag makes finish idempotent, so a cancel and an animation end together still run
        // the callback only once.
        if (!this.mFinished) {
            this.mFinished = true;
            this.mFinishRunnable.run();
        }
    }

    public boolean isFinished() {
        return this.mFinished;
    }

    public void setAnimation(Animator animator) {
        if (animator == null) {
            finish();
            return;
        }
        // The listener is added before start, so even a zero-length animation reports its end and
        // finishes.
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                LauncherAnimationRunner$AnimationResult.this.finish();
            }
        });
        animator.start();
    }

    public void setAnimation(RectFSpringAnim springAnim) {
        if (springAnim == null) {
            finish();
            return;
        }
        // Same order for the spring: listener first, then start.
        springAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                LauncherAnimationRunner$AnimationResult.this.finish();
            }
        });
        springAnim.start();
    }
}
