/*
 * Copies a global system setting into the view's cached background color, using the dark-mode key
 * when dark mode is on, but only while the view is not scrolling and its touch state is 0.
 */
package com.miui.home.launcher;

import android.content.ContentResolver;
import android.provider.Settings.Global;

class BgColorRunnable implements Runnable {
    final MinusOneScreenView minusOneScreenView;

    BgColorRunnable(MinusOneScreenView view) {
        this.minusOneScreenView = view;
    }

    public void run() {
        if (!this.minusOneScreenView.isScrolling() && this.minusOneScreenView.getTouchState() == 0) {
            ContentResolver contentResolver = Application.getInstance().getContentResolver();
            // Passing the cached color as the default leaves it unchanged when the setting is
            // absent.
            this.minusOneScreenView.mLastBgColor = Global.getInt(contentResolver, DeviceConfig.isDarkMode() ? "com.miui.personalassistant.preferences.dark_bg_color" : "com.miui.personalassistant.preferences.bg_color", this.minusOneScreenView.mLastBgColor);
        }
    }
}
