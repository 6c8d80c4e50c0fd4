/*
 * Single-method callback that receives whether dark mode is now on.
 */
package com.miui.home.launcher.util;

public interface DarkModeChangeListener {
    void onDarkModeChanged(boolean isDarkMode);
}
