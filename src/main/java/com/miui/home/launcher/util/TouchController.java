/*
 * Same two-step contract as SwipeTouchController: an intercept check, then handling of the events
 * taken.
 */
package com.miui.home.launcher.util;

import android.view.MotionEvent;

public interface TouchController {
    boolean onControllerInterceptTouchEvent(MotionEvent motionEvent);

    boolean onControllerTouchEvent(MotionEvent motionEvent);
}
