/*
 * Two-step touch handling: decide whether to intercept an event, then handle the events taken.
 */
package com.miui.home.launcher.util;

import android.view.MotionEvent;

public interface SwipeTouchController {
    boolean onControllerInterceptTouchEvent(MotionEvent ev);

    boolean onControllerTouchEvent(MotionEvent ev);
}
