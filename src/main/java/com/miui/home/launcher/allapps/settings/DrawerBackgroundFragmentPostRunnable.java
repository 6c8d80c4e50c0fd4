/*
 * Runnable whose run calls onViewCreatedDelayed on the DrawerBackgroundFragment it was built with,
 * so that step can be handed to anything accepting a Runnable.
 */
package com.miui.home.launcher.allapps.settings;

public final class DrawerBackgroundFragmentPostRunnable implements Runnable {
    private final DrawerBackgroundFragment mFragment;

    public DrawerBackgroundFragmentPostRunnable(DrawerBackgroundFragment drawerBackgroundFragment) {
        this.mFragment = drawerBackgroundFragment;
    }

    @Override
    public final void run() {
        this.mFragment.onViewCreatedDelayed();
    }
}
