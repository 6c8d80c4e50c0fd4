/*
 * Stores width, landscape flag, dark flag and density, and call() returns
 * LauncherProvider.createHomePreView built from them. An executor can therefore build the preview
 * and return it through a Future.
 */
package com.miui.home.launcher;

import java.util.concurrent.Callable;

public final class LauncherProviderGetHomePreViewCallable implements Callable {
    private final int density;
    private final boolean isDark;
    private final boolean isLandscape;
    private final int width;

    /**
     * Arguments arrive in the order width, isLandscape, isDark, density, and call() forwards them
     * in that same order.
     */
    public LauncherProviderGetHomePreViewCallable(int width, boolean isLandscape, boolean isDark, int density) {
        this.width = width;
        this.isLandscape = isLandscape;
        this.isDark = isDark;
        this.density = density;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return LauncherProvider.createHomePreView(this.width, this.isLandscape, this.isDark, this.density);
    }
}
