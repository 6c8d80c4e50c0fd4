// Stands in for com.android.systemui.shared.recents.system.WindowManagerWrapper (SystemUI shared library):
// calls into the window manager, which this host does not run.
package com.android.systemui.shared.recents.system;

public class WindowManagerWrapper {
    private static final WindowManagerWrapper sInstance = new WindowManagerWrapper();

    public static WindowManagerWrapper getInstance() {
        return sInstance;
    }

    public void setRecentsAppBehindSystemBars(boolean behindSystemBars) {
    }
}
