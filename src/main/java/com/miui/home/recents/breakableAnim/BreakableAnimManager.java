/*
 * Lets a newly set-up animation take over from one still running, so motion continues instead of
 * jumping. setupAnimAndBreakLast attaches a listener that records the animation as current when it
 * starts and clears it when it ends normally. If a current animation is running, it can first seed
 * the new one from the running one's live parameters, and then cancels the running one. Subclasses
 * decide how listeners attach, what counts as running, how parameters are read and applied, and
 * how to cancel.
 */
package com.miui.home.recents.breakableAnim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class BreakableAnimManager<AnimType, AnimParamType> {
    protected AnimType mCurrentAnim;

    protected abstract void addBreakableListener(AnimType animType, AnimatorListenerAdapter animatorListenerAdapter);

    public abstract void cancelAnim();

    public AnimType getCurrentAnim() {
        return this.mCurrentAnim;
    }

    protected abstract AnimParamType getCurrentAnimParam();

    public abstract boolean isAnimChainOn();

    protected abstract void onInitFromLastAnimParam(AnimType animType, AnimParamType animParamType, AnimParamType animParamType2);

    public void setupAnimAndBreakLast(AnimType anim, AnimParamType newParam) {
        setupAnimAndBreakLast(anim, newParam, true);
    }

    /**
     * With continueAnim false the running animation is still cancelled, but the new one keeps its
     * own start values.
     */
    public void setupAnimAndBreakLast(final AnimType anim, AnimParamType newParam, boolean continueAnim) {
        addBreakableListener(anim, new AnimatorListenerAdapter() {
            boolean canceled = false;

            public void onAnimationCancel(Animator animation) {
                this.canceled = true;
            }

            public void onAnimationEnd(Animator animation) {
                // A cancelled animation leaves mCurrentAnim as it is, so its late end callback
                // cannot clear a replacement that has already started and stored itself.
                if (!this.canceled) {
                    BreakableAnimManager.this.mCurrentAnim = null;
                }
            }

            public void onAnimationStart(Animator animation) {
                BreakableAnimManager.this.mCurrentAnim = anim;
            }
        });
        if (isAnimChainOn()) {
            if (continueAnim) {
                AnimParamType currentAnimParam = getCurrentAnimParam();
                if (currentAnimParam != null) {
                    onInitFromLastAnimParam(anim, currentAnimParam, newParam);
                }
            }
            // Cancel comes after the parameter read, because the read takes the running
            // animation's current value.
            cancelAnim();
        }
    }
}
