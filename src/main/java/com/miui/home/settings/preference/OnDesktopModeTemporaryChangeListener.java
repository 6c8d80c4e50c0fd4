/*
 * Callback for a tentative desktop-mode pick, which the listener may confirm or undo.
 */
package com.miui.home.settings.preference;

public interface OnDesktopModeTemporaryChangeListener {
    void OnDesktopModeTemporaryChange(int mode);
}
