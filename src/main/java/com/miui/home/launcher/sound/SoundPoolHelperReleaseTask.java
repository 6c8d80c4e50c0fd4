/*
 * Wraps a SoundPoolHelper in a Runnable so that its release handler can be scheduled and run
 * later.
 */
package com.miui.home.launcher.sound;

public final class SoundPoolHelperReleaseTask implements Runnable {
    private final SoundPoolHelper f$0;

    public SoundPoolHelperReleaseTask(SoundPoolHelper soundPoolHelper) {
        this.f$0 = soundPoolHelper;
    }

    @Override
    public final void run() {
        this.f$0._lambda$releaseAsync$2$SoundPoolHelper();
    }
}
