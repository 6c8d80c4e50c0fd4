package com.miui.home.launcher;

import android.graphics.Rect;
import android.view.View;

public interface HostViewContainer {
    // get the host view for overlay component to host.
    View getHostView();
    // widgetId of host view.
    int getWidgetId();
    // view's bounds on screen.
    default void getHostViewBoundsOnScreen(int[] temp, Rect outRect) {
        // With no host view, outRect is left unchanged, so callers should not rely on it being
        // filled.
        View hostView = getHostView();
        if (hostView == null) return;
        // temp must hold at least two ints; it is reused as scratch space to avoid an allocation.
        hostView.getLocationOnScreen(temp);
        outRect.left = temp[0];
        outRect.top = temp[1];
        outRect.right = outRect.left + hostView.getWidth();
        outRect.bottom = outRect.top + hostView.getHeight();
    }
    default float getCornerRadius() {
        return 0f;
    }
    void clear();
}
