package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;

// Plays a state animation by hand: a swipe sets the fraction instead of time.
public class AnimatorPlaybackController {
    private final AnimatorSet mAnim;
    private final long mDuration;
    private float mCurrentFraction;

    public AnimatorPlaybackController(AnimatorSet anim, long duration) {
        this.mAnim = anim;
        this.mDuration = duration;
    }

    public static AnimatorPlaybackController wrap(AnimatorSet anim, long duration) {
        return new AnimatorPlaybackController(anim, duration);
    }

    public AnimatorSet getTarget() {
        return this.mAnim;
    }

    public float getProgressFraction() {
        return this.mCurrentFraction;
    }

    public void setPlayFraction(float fraction) {
        this.mCurrentFraction = Math.max(0.0f, Math.min(1.0f, fraction));
        this.mAnim.setCurrentPlayTime((long) (this.mCurrentFraction * this.mDuration));
    }

    public void dispatchOnStart() {
        for (Animator.AnimatorListener listener : new java.util.ArrayList<>(this.mAnim.getListeners() == null ? java.util.Collections.emptyList() : this.mAnim.getListeners())) {
            listener.onAnimationStart(this.mAnim);
        }
    }

    public void dispatchOnCancel() {
        for (Animator.AnimatorListener listener : new java.util.ArrayList<>(this.mAnim.getListeners() == null ? java.util.Collections.emptyList() : this.mAnim.getListeners())) {
            listener.onAnimationCancel(this.mAnim);
        }
    }
}
