/*
 * A stateless SoundPool load-complete listener that forwards the pool, the sample ID and the load
 * status to a static SoundPoolHelper handler. One shared instance serves all callers.
 */
package com.miui.home.launcher.sound;

import android.media.SoundPool;

public final class SoundPoolHelperLoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    public static final SoundPoolHelperLoadCompleteListener INSTANCE = new SoundPoolHelperLoadCompleteListener();

    private SoundPoolHelperLoadCompleteListener() {
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int i, int i2) {
        SoundPoolHelper._lambda$new$0(soundPool, i, i2);
    }
}
