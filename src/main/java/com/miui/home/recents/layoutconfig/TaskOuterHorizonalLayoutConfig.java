/*
 * Horizontal task layout fractions that differ from the special variant in several values. The
 * side padding ignores the window mode, the portrait center Y is lower at 0.529, and the landscape
 * scale is 0.493.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.recents.views.TaskStackViewsAlgorithmHorizontal.IHorizontalLayoutConfig;

public class TaskOuterHorizonalLayoutConfig implements IHorizontalLayoutConfig {
    public float getHorizontalGapInWindowFraction(boolean inMultiWindowMode) {
        return inMultiWindowMode ? 0.016f : 0.038f;
    }

    public float getLeftPaddingInWindowFraction(boolean inMultiWindowMode) {
        // The mode argument does not change the padding, which stays 0.222 on both sides.
        return 0.222f;
    }

    public float getRightPaddingInWindowFraction(boolean inMultiWindowMode) {
        return 0.222f;
    }

    public float getTaskViewCenterYInWindowFractionForLandscape() {
        return 0.453f;
    }

    public float getTaskViewCenterYInWindowFraction() {
        return 0.529f;
    }

    public float getTaskViewScale() {
        return 0.556f;
    }

    public float getTaskViewScaleForLandscape() {
        return 0.493f;
    }
}
