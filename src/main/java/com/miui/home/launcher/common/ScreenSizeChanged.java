/*
 * A class with no fields or methods, used only by its type.
 */
package com.miui.home.launcher.common;

public class ScreenSizeChanged {
}
