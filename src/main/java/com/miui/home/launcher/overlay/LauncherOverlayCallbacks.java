/*
 * Listener for overlay scroll progress; only onScrollChanged must be implemented.
 */
package com.miui.home.launcher.overlay;

public interface LauncherOverlayCallbacks {
    void onScrollChanged(float f);

    default void onScrollStart(float f) {
    }

    default void onScrollEnd(float f) {
    }
}
