/*
 * Sets or clears only the light status-bar and light navigation-bar flags on the window's decor
 * view; every other system UI visibility flag keeps its current value.
 */
package com.miui.home.launcher;

import android.view.View;
import android.view.Window;

public class SystemUiController {
    private final Window mWindow;

    public SystemUiController(Window window) {
        this.mWindow = window;
    }

    public void updateUiState(boolean lightBg) {
        // A light background needs dark bar icons, so both light flags go on; otherwise both are
        // cleared.
        updateUiState(lightBg ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0);
    }

    public void updateUiState(int flags) {
        View decorView = this.mWindow.getDecorView();
        int mask = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // The mask is applied on both sides. For example, passing only the status-bar bit clears
        // the navigation-bar bit, and any other bits in flags are ignored.
        decorView.setSystemUiVisibility((decorView.getSystemUiVisibility() & ~mask) | (flags & mask));
    }
}
