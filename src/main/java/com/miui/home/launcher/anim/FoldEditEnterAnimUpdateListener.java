/*
 * Adapts a FoldEditEnterAnim to the SpringAnimator update callback by passing each spring value
 * straight to its _lambda$startFoldEnterEditAnim$0$FoldEditEnterAnim method.
 */
package com.miui.home.launcher.anim;

import com.miui.home.launcher.animate.SpringAnimator;

public final class FoldEditEnterAnimUpdateListener implements SpringAnimator.UpdateListener {
    private final FoldEditEnterAnim anim;

    public FoldEditEnterAnimUpdateListener(FoldEditEnterAnim anim) {
        this.anim = anim;
    }

    @Override // com.miui.home.launcher.animate.SpringAnimator.UpdateListener
    public final void onAnimationUpdate(float f) {
        this.anim._lambda$startFoldEnterEditAnim$0$FoldEditEnterAnim(f);
    }
}
