/*
 * Fixed vertical layout ratios. The bottom ratio is constant, and the top ratio depends on the
 * window mode and the task count.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.recents.views.TaskStackViewsAlgorithmVertical;

public class TaskInnerVerticalLayoutConfig implements TaskStackViewsAlgorithmVertical.IVerticalLayoutConfig {
    public float getBottomRatio() {
        return 0.4f;
    }

    /**
     * In multi-window mode the result is 0.6. Otherwise two or fewer tasks give 0.62 and three or
     * more give 0.582.
     */
    public float getTopRatio(boolean inMultiWindowMode, int taskCount) {
        float f = 0.6f;
        if (!inMultiWindowMode) {
            if (taskCount <= 2) {
                f = 0.62f;
            } else {
                f = 0.582f;
            }
        }
        return f;
    }
}
