/*
 * Transition listener for a boom animation that adds a haptic boom and a sound when the burst
 * begins. It runs the supplied end callback once the animation either completes or is cancelled,
 * and each hook first lets the base listener do its own bookkeeping.
 */
package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.sound.SoundPoolHelper;

class BoomAnimHelper$1 extends BoomByFolmeAnimator.BaseBoomTransitionListener {
    final Runnable animEndRunnable;
    final SoundPoolHelper soundPoolHelper;

    BoomAnimHelper$1(BoomByFolmeAnimator animator, SoundPoolHelper soundPoolHelper, Runnable runnable) {
        super(animator);
        this.soundPoolHelper = soundPoolHelper;
        this.animEndRunnable = runnable;
    }

    public void onBegin(Object obj) {
        super.onBegin(obj);
        HapticFeedbackCompat.getInstance().performBoom();
        // Plays sound slot 0 at full volume every time, without the delete-sound setting check
        // that BoomAnimHelper$2 makes.
        this.soundPoolHelper.playAsync(0, 1.0f);
    }

    public void onCancel(Object obj) {
        super.onCancel(obj);
        this.animEndRunnable.run();
    }

    public void onComplete(Object obj) {
        super.onComplete(obj);
        this.animEndRunnable.run();
    }
}
