/*
 * Constant vertical ratios for landscape: bottom 0.5, top 0.25 and gap fraction 0.6.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.recents.views.TaskStackViewsAlgorithmVertical;

public class TaskVerticalLayoutLandscapeConfigForSpecial implements TaskStackViewsAlgorithmVertical.IVerticalLayoutConfig {
    public float getBottomRatio() {
        return 0.5f;
    }

    /**
     * Both arguments are ignored.
     */
    public float getTopRatio(boolean forceWindowedDisplay, int taskCount) {
        return 0.25f;
    }

    public float getVerticalGapFraction() {
        return 0.6f;
    }
}
