package com.android.systemui.shared.recents;

/**
 * Interface of the foreground app listener.
 */
public interface ForegroundListener {
    /**
     * Called when the foreground app changed.
     */
    void onForegroundChanged(String packageName);
}
