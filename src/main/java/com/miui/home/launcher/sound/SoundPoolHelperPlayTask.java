/*
 * Packs a SoundPoolHelper, an int and a float into a Runnable so the helper's play handler can run
 * later with those values.
 */
package com.miui.home.launcher.sound;

public final class SoundPoolHelperPlayTask implements Runnable {
    private final SoundPoolHelper f$0;
    private final int f$1;
    private final float f$2;

    public SoundPoolHelperPlayTask(SoundPoolHelper soundPoolHelper, int i, float f) {
        this.f$0 = soundPoolHelper;
        this.f$1 = i;
        this.f$2 = f;
    }

    @Override
    public final void run() {
        // The int and float are copied at construction, so later changes by the caller do not
        // affect this run.
        this.f$0._lambda$playAsync$1$SoundPoolHelper(this.f$1, this.f$2);
    }
}
