/*
 * Anim target that reports it is not a launcher view and keeps every other default.
 */
package com.miui.home.launcher.anim;

public interface StatusBarIconTypeAnimTarget extends LaunchAppAndBackHomeAnimTarget {
    @Override
    default boolean isLauncherView() {
        return false;
    }
}
