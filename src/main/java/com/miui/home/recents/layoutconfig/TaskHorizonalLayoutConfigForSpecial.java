/*
 * Fixed window fractions for a horizontal task layout: gap, side padding, center Y and scale, with
 * landscape values and multi-window values where they differ.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.recents.views.TaskStackViewsAlgorithmHorizontal.IHorizontalLayoutConfig;

public class TaskHorizonalLayoutConfigForSpecial implements IHorizontalLayoutConfig {
    public float getHorizontalGapInWindowFraction(boolean inMultiWindowMode) {
        // Multi-window mode uses a narrower gap and slightly wider paddings, 0.226 instead of
        // 0.222 on each side.
        return inMultiWindowMode ? 0.016f : 0.038f;
    }

    public float getLeftPaddingInWindowFraction(boolean inMultiWindowMode) {
        return inMultiWindowMode ? 0.226f : 0.222f;
    }

    public float getRightPaddingInWindowFraction(boolean inMultiWindowMode) {
        return inMultiWindowMode ? 0.226f : 0.222f;
    }

    public float getTaskViewCenterYInWindowFraction() {
        return 0.477f;
    }

    public float getTaskViewCenterYInWindowFractionForLandscape() {
        return 0.453f;
    }

    public float getTaskViewScale() {
        return 0.556f;
    }

    public float getTaskViewScaleForLandscape() {
        return 0.502f;
    }
}
