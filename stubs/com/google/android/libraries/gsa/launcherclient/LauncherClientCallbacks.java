// Stand-in for the Google app's launcher-overlay client library (gsa launcherclient): what the
// overlay tells the launcher.
package com.google.android.libraries.gsa.launcherclient;

public interface LauncherClientCallbacks {
    void onOverlayScrollChanged(float progress);

    void onServiceStateChanged(boolean overlayAttached, boolean hotwordActive);
}
