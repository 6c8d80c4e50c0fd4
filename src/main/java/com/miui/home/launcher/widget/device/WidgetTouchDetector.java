/*
 * Declares one check that takes a touch event and the widget view it hit and returns a boolean.
 */
package com.miui.home.launcher.widget.device;

import android.view.MotionEvent;
import android.view.View;

public interface WidgetTouchDetector {
    boolean onWidgetTouched(MotionEvent event, View widgetView);
}
