/*
 * Lets a launcher state change report whether it can be cancelled.
 */
package com.miui.home.launcher.util;

public interface LauncherStateSwitch {
    boolean canCancel();
}
