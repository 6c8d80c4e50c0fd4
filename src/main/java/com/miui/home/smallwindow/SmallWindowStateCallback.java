/*
 * Callback telling listeners when a small window is entered or exited.
 */
package com.miui.home.smallwindow;

public interface SmallWindowStateCallback {
    void onEnterOrExitSmallWindow(boolean enterOrExit);
}
