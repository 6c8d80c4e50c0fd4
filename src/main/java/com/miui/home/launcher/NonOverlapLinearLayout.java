/*
 * A LinearLayout that reports no overlapping rendering and, when the screen size changes, reloads
 * its width, top margin and padding from dimension resources.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class NonOverlapLinearLayout extends LinearLayout {
    public NonOverlapLinearLayout(Context context) {
        super(context);
    }

    public NonOverlapLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NonOverlapLinearLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Lets the framework apply alpha to the view directly instead of drawing it through an
     * offscreen layer.
     */
    public boolean hasOverlappingRendering() {
        return false;
    }

    public void onScreenSizeChanged() {
        // Assumes the parent is a FrameLayout; any other layout params type would throw
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.icon_indicator_width);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.folder_topPanel_padding_top);
        // Setting the params again requests a new layout pass with the reloaded sizes.
        setLayoutParams(layoutParams);
        // Padding order is left, top, right, bottom.
        setPadding(getResources().getDimensionPixelSize(R.dimen.folder_name_indicator_vertical_line_padding), getResources().getDimensionPixelSize(R.dimen.folder_indicator_horizontal_line_padding_top), getResources().getDimensionPixelSize(R.dimen.icon_indicator_line_padding), getResources().getDimensionPixelSize(R.dimen.folder_indicator_horizontal_line_padding_bottom));
    }
}
