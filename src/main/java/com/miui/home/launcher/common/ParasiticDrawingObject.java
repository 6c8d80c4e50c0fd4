/*
 * Something drawn onto a canvas it is given, reporting a boolean.
 */
package com.miui.home.launcher.common;

import android.graphics.Canvas;

public interface ParasiticDrawingObject {
    boolean draw(Canvas canvas);
}
