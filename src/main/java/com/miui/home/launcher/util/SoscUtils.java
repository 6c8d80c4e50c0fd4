/*
 * Helpers for the split-screen layout; a null insets object gives a bottom inset of 0.
 */
package com.miui.home.launcher.util;

import android.view.WindowInsets;

public class SoscUtils {
    public static int getInsetsBottom(WindowInsets insets) {
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    /** The launcher is the lower half of a split screen, clear of the status bar. */
    public static boolean isBottomLayout() {
        com.miui.launcher.sosc.module.SoscEvent event = com.miui.home.launcher.LauncherSoscController.getInstance().getSoscEvent();
        // Needs an event in state 0 whose bounds start below the top edge; a missing event or
        // missing bounds gives false.
        return event != null && event.state == 0 && event.bounds != null && event.bounds.top > 0;
    }
}
