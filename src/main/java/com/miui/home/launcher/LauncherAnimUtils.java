/*
 * Turns a fling's speed into a whole-number duration factor: velocity -10 gives 10 / 2 = 5,
 * velocity 1 gives 0.5, raised to 2, and velocity 20 gives 10, cut to 6.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.common.Utilities;

public class LauncherAnimUtils {
    /** A blocked fling settles back slower the harder it was thrown: 2 to 6 times the normal duration. */
    public static int blockedFlingDurationFactor(float velocity) {
        return (int) Utilities.boundToRange(Math.abs(velocity) / 2.0f, 2.0f, 6.0f);
    }
}
