package com.miui.home.launcher.overlay;

public interface LauncherOverlay {
    void hideOverlay(boolean animate);

    void onScrollChange(float progress);

    void onScrollInteractionBegin();

    void onScrollInteractionEnd();

    void setOverlayCallbacks(LauncherOverlayCallbacks callbacks);

    void showOverlay(boolean animate);
}
