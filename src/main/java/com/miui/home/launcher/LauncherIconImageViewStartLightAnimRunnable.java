/*
 * Wraps one icon view's runStartLightAnim call in a Runnable so it can be posted and run later.
 */
package com.miui.home.launcher;

public final class LauncherIconImageViewStartLightAnimRunnable implements Runnable {
    private final LauncherIconImageView view;

    public LauncherIconImageViewStartLightAnimRunnable(LauncherIconImageView launcherIconImageView) {
        this.view = launcherIconImageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.view.runStartLightAnim();
    }
}
