/*
 * Boom transition listener that adds haptics and an optional sound at the start. It runs the end
 * callback only for the transition carrying a chosen tag, so several animators can report to
 * callbacks while only one tag finishes the sequence.
 */
package com.miui.home.launcher.uninstall;

import com.miui.home.launcher.common.HapticFeedbackCompat;
import com.miui.home.launcher.sound.SoundPoolHelper;

class BoomAnimHelper$2 extends BoomByFolmeAnimator.BaseBoomTransitionListener {
    final Runnable animEndRunnable;
    final Object lastTag;
    final SoundPoolHelper soundPoolHelper;
    final float volume;

    BoomAnimHelper$2(BoomByFolmeAnimator animator, SoundPoolHelper soundPoolHelper, float f, Object obj, Runnable runnable) {
        super(animator);
        this.soundPoolHelper = soundPoolHelper;
        this.volume = f;
        this.lastTag = obj;
        this.animEndRunnable = runnable;
    }

    public void onBegin(Object obj) {
        super.onBegin(obj);
        HapticFeedbackCompat.getInstance().performBoom();
        // Sound is gated by the global delete-sound setting, and the caller supplies the volume.
        if (SoundPoolHelper.getEnableDeleteSound()) {
            this.soundPoolHelper.playAsync(0, this.volume);
        }
    }

    public void onCancel(Object obj) {
        super.onCancel(obj);
        // Other tags reaching this listener are ignored; obj must be non-null, since equals is
        // called on it.
        if (obj.equals(this.lastTag)) {
            this.animEndRunnable.run();
        }
    }

    public void onComplete(Object obj) {
        super.onComplete(obj);
        if (obj.equals(this.lastTag)) {
            this.animEndRunnable.run();
        }
    }
}
