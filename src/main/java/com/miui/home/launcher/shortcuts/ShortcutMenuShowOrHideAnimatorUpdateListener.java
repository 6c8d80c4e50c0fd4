/*
 * Passes each frame update from a ValueAnimator to the ShortcutMenu.ShowOrHideAnimator given at
 * construction. That animator's handler runs on every tick and can read the current animated value
 * from the animator.
 */
package com.miui.home.launcher.shortcuts;

import android.animation.ValueAnimator;

public final class ShortcutMenuShowOrHideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ShortcutMenu.ShowOrHideAnimator f$0;

    public ShortcutMenuShowOrHideAnimatorUpdateListener(ShortcutMenu.ShowOrHideAnimator showOrHideAnimator) {
        this.f$0 = showOrHideAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.f$0._lambda$new$0$ShortcutMenu$ShowOrHideAnimator(valueAnimator);
    }
}
