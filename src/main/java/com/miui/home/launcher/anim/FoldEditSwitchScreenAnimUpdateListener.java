/*
 * Forwards every ValueAnimator frame, together with the animator itself, to the held
 * FoldEditSwitchScreenAnim through its
 * _lambda$startFoldSwitchScreenAnimOut$3$FoldEditSwitchScreenAnim method.
 */
package com.miui.home.launcher.anim;

import android.animation.ValueAnimator;

public final class FoldEditSwitchScreenAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final FoldEditSwitchScreenAnim anim;

    public FoldEditSwitchScreenAnimUpdateListener(FoldEditSwitchScreenAnim anim) {
        this.anim = anim;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.anim._lambda$startFoldSwitchScreenAnimOut$3$FoldEditSwitchScreenAnim(valueAnimator);
    }
}
