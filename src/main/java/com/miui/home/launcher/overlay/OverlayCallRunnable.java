/*
 * Runnable that forwards run() to a method of the LauncherOverlayMIUI given at construction, on
 * whichever thread runs it.
 */
package com.miui.home.launcher.overlay;

public final class OverlayCallRunnable implements Runnable {
    private final LauncherOverlayMIUI launcherOverlay;

    public OverlayCallRunnable(LauncherOverlayMIUI launcherOverlayMIUI) {
        this.launcherOverlay = launcherOverlayMIUI;
    }

    @Override
    public final void run() {
        this.launcherOverlay._lambda$onOverlayCall$0$LauncherOverlayMIUI();
    }
}
