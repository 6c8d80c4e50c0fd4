/*
 * Declares a screen rectangle where a launcher icon sits, or null.
 */
package com.miui.home.launcher

import android.graphics.Rect

interface LauncherAble {
    val iconLocation: Rect?
}
