/*
 * Sends each frame of a ValueAnimator to icon.updateAfterDropAnimation together with the stored
 * progress info, tying the icon's update after a drop to that animation.
 */
package com.miui.home.launcher;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;

import com.miui.home.launcher.progress.ProgressShortcutInfo;

public final class ProgressShortcutIconStartAfterDropListener implements AnimatorUpdateListener {
    private final ProgressShortcutIcon icon;
    private final ProgressShortcutInfo info;

    public ProgressShortcutIconStartAfterDropListener(ProgressShortcutIcon progressShortcutIcon, ProgressShortcutInfo progressShortcutInfo) {
        this.icon = progressShortcutIcon;
        this.info = progressShortcutInfo;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.icon.updateAfterDropAnimation(this.info, valueAnimator);
    }
}
