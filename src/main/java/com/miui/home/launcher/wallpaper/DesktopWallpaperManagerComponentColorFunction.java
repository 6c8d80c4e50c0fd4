/*
 * Function adapter that captures a manager, a Rect and an ItemInfo, and returns whatever the
 * manager's component-color callback gives for that Rect and item. apply casts its argument to
 * Void, so only null can be passed without a ClassCastException.
 */
package com.miui.home.launcher.wallpaper;

import android.graphics.Rect;

import com.miui.home.launcher.ItemInfo;

import java.util.function.Function;

public final class DesktopWallpaperManagerComponentColorFunction implements Function {
    private final DesktopWallpaperManager manager;
    private final Rect rect;
    private final ItemInfo itemInfo;

    public DesktopWallpaperManagerComponentColorFunction(DesktopWallpaperManager desktopWallpaperManager, Rect rect, ItemInfo itemInfo) {
        this.manager = desktopWallpaperManager;
        this.rect = rect;
        this.itemInfo = itemInfo;
    }

    public final Object apply(Object obj) {
        return this.manager._lambda$updateLauncherComponentColorByWallpaperInner$0$DesktopWallpaperManager(this.rect, this.itemInfo, (Void) obj);
    }
}
