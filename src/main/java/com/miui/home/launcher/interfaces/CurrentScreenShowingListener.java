/*
 * Callback invoked when the current screen is shown.
 */
package com.miui.home.launcher.interfaces;

public interface CurrentScreenShowingListener {
    void onCurrentScreenShowing();
}
