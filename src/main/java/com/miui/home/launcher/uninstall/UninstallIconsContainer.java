/*
 * A ScreenView set to layout mode 2 with reverse drawing that takes every touch for itself. It
 * measures its width at exactly one and a quarter cell widths.
 */
package com.miui.home.launcher.uninstall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.ScreenView;

public class UninstallIconsContainer extends ScreenView {
    public UninstallIconsContainer(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UninstallIconsContainer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        setScreenLayoutMode(2);
        setEnableReverseDrawingMode(true);
    }

    /**
     * Returning true for every event keeps touches from ever reaching the child views.
     */
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return true;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cellWidth = DeviceConfig.getCellWidth();
        // Example: a cell width of 200 px gives an exact width of 250, and the height spec passes
        // through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(cellWidth + (cellWidth / 4), MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}
