/*
 * Reads the platform's transition animation scale so that launcher transition durations can be
 * stretched or shortened by it. One shared instance serves all callers.
 */
package com.miui.home.recents;

import android.provider.Settings;

import com.miui.home.launcher.Application;

public class TransitionAnimDurationHelper {
    private static final TransitionAnimDurationHelper sInstance = new TransitionAnimDurationHelper();

    public static TransitionAnimDurationHelper getInstance() {
        return sInstance;
    }

    // the platform's transition animation scale stretches or shortens the launcher's state transitions
    public float getAnimDurationRatio() {
        // Falls back to 1.0, meaning unscaled durations, when the setting has never been written.
        return Settings.Global.getFloat(Application.getInstance().getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f);
    }
}
