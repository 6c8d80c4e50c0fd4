/*
 * The two screen modes the launcher tells apart: normal and large.
 */
package com.miui.home.launcher.common;

public enum ScreenMode {
    NORMAL,
    LARGE_SCREEN
}
