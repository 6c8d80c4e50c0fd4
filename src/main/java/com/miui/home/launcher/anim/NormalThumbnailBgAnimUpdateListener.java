/*
 * Relays every ValueAnimator frame to the held NormalThumbnailBgAnim by calling its
 * _lambda$initAnimation$0$NormalThumbnailBgAnim method with the animator.
 */
package com.miui.home.launcher.anim;

import android.animation.ValueAnimator;

public final class NormalThumbnailBgAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NormalThumbnailBgAnim anim;

    public NormalThumbnailBgAnimUpdateListener(NormalThumbnailBgAnim anim) {
        this.anim = anim;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.anim._lambda$initAnimation$0$NormalThumbnailBgAnim(valueAnimator);
    }
}
