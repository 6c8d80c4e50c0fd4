/*
 * Drives an AnimatorSet from a linear 0-to-1 ValueAnimator instead of its own clock: each frame of
 * the player calls setPlayFraction, which seeks the set to fraction × duration. Seeking does not
 * fire the set's listeners, so callers call dispatchOnStart and dispatchOnCancel themselves. The
 * set's end listeners, and then mEndAction, run only when the player finishes without being
 * cancelled. pause cancels the player, which suppresses that end dispatch.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/** Plays an animator set by hand: a drag sets the fraction, then the player runs it to either end. */
public class AnimatorPlaybackController {
    private final AnimatorSet mAnim;
    private final long mDuration;
    private final ValueAnimator mAnimationPlayer = ValueAnimator.ofFloat(0.0f, 1.0f);
    private float mCurrentFraction;
    /**
     * Reset when the player starts, so a cancel suppresses the end only for that run.
     */
    private boolean mPlayerCancelled;
    private Runnable mEndAction;

    public AnimatorPlaybackController(AnimatorSet anim, long duration) {
        this.mAnim = anim;
        this.mDuration = duration;
        this.mAnimationPlayer.setInterpolator(Interpolators.LINEAR);
        // ofFloat yields Float values, which are cast and then passed to the seek.
        this.mAnimationPlayer.addUpdateListener(animation -> setPlayFraction((float) animation.getAnimatedValue()));
        this.mAnimationPlayer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                AnimatorPlaybackController.this.mPlayerCancelled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                AnimatorPlaybackController.this.mPlayerCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps a cancel from
                // dispatching the end.
                if (!AnimatorPlaybackController.this.mPlayerCancelled) {
                    dispatchOnEnd();
                    if (AnimatorPlaybackController.this.mEndAction != null) {
                        AnimatorPlaybackController.this.mEndAction.run();
                    }
                }
            }
        });
    }

    public static AnimatorPlaybackController wrap(AnimatorSet anim, long duration) {
        return new AnimatorPlaybackController(anim, duration);
    }

    public AnimatorSet getTarget() {
        return this.mAnim;
    }

    public ValueAnimator getAnimationPlayer() {
        return this.mAnimationPlayer;
    }

    public Interpolator getInterpolator() {
        // The set's interpolator is a TimeInterpolator; a null one, or one that is not an
        // Interpolator, falls back to linear.
        return this.mAnim.getInterpolator() instanceof Interpolator ? (Interpolator) this.mAnim.getInterpolator() : Interpolators.LINEAR;
    }

    public float getProgressFraction() {
        return this.mCurrentFraction;
    }

    public void setPlayFraction(float fraction) {
        // The raw fraction is kept while the seek is clamped: with a duration of 300, 0.5 seeks to
        // 150, and 1.2 seeks to 300 while getProgressFraction reports 1.2.
        this.mCurrentFraction = fraction;
        this.mAnim.setCurrentPlayTime((long) (Math.max(0.0f, Math.min(1.0f, fraction)) * this.mDuration));
    }

    public void setEndAction(Runnable endAction) {
        this.mEndAction = endAction;
    }

    public void pause() {
        this.mAnimationPlayer.cancel();
    }

    public void dispatchOnStart() {
        for (Animator.AnimatorListener listener : listeners()) {
            listener.onAnimationStart(this.mAnim);
        }
    }

    public void dispatchOnCancel() {
        for (Animator.AnimatorListener listener : listeners()) {
            listener.onAnimationCancel(this.mAnim);
        }
    }

    private void dispatchOnEnd() {
        for (Animator.AnimatorListener listener : listeners()) {
            listener.onAnimationEnd(this.mAnim);
        }
    }

    private ArrayList<Animator.AnimatorListener> listeners() {
        // Dispatching goes over a copy, so a listener that removes itself does not disturb the
        // loop; a set with no listeners gives an empty list.
        return this.mAnim.getListeners() == null ? new ArrayList<>() : new ArrayList<>(this.mAnim.getListeners());
    }
}
