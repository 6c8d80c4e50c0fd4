/*
 * Listens for the platform's wallpaper-changed broadcast and, on each broadcast or direct call,
 * posts one shared runnable onto the workspace's message queue. Any pending copy of that runnable
 * is removed first, so a burst of changes collapses into one run. Colour modes come from the
 * compat wallpaper manager. The whole-screen, status-bar and search-bar modes are pushed into
 * WallpaperUtils before the launcher is told the colours changed. onDestroy must be called once to
 * cancel the pending run and drop the receiver, which is registered on the launcher context.
 */
package com.miui.home.launcher.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.WallpaperUtils;

/**
 * Works out the wallpaper's colour modes and tells the launcher's views when the wallpaper changes.
 */
public class DesktopWallpaperManager {
    private final Launcher mLauncher;
    private final WallpaperManagerCompat mWallpaperManagerCompat;
    /**
     * One instance is reused so that removeCallbacks in adaptHomeToWallpaper and onDestroy can
     * find and cancel the copy already posted.
     */
    private final Runnable mAdaptHomeToWallpaperRunnable = new AdaptHomeToWallpaperRunnable(this);
    private final BroadcastReceiver mWallpaperChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast only schedules the work, so the wallpaper is measured later on the
            // workspace's queue rather than inside onReceive.
            adaptHomeToWallpaper();
        }
    };

    public DesktopWallpaperManager(Launcher launcher) {
        this.mLauncher = launcher;
        // Made here so that the vendor wallpaper service is bound before the first adaptation.
        this.mWallpaperManagerCompat = WallpaperManagerCompat.getInstance(launcher);
        launcher.registerReceiver(this.mWallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
    }

    public void adaptHomeToWallpaper() {
        // Removing before posting keeps at most one pending run; three broadcasts arriving in the
        // same frame give one adaptation.
        this.mLauncher.getWorkspace().removeCallbacks(this.mAdaptHomeToWallpaperRunnable);
        this.mLauncher.getWorkspace().post(this.mAdaptHomeToWallpaperRunnable);
    }

    private void notifyWallpaperColorChanged() {
        DesktopWallpaperInfo info = this.mWallpaperManagerCompat.getDesktopWallpaperInfo();
        // The modes go into WallpaperUtils before the launcher callback, so views that read them
        // in onWallpaperColorChanged see the new values.
        WallpaperUtils.setColorModes(info.getColorMode(), info.getStatusBarColorMode(), info.getSearchBarColorMode());
        this.mLauncher.onWallpaperColorChanged();
    }

    public Integer _lambda$updateLauncherComponentColorByWallpaperInner$0$DesktopWallpaperManager(Rect rect, ItemInfo itemInfo, Void v) {
        // The result depends on the rect alone, so a rect over the hot seats can measure light
        // while the whole screen measures dark.
        return this.mWallpaperManagerCompat.getDesktopWallpaperColorMode(rect);
    }

    public void onDestroy() {
        this.mLauncher.getWorkspace().removeCallbacks(this.mAdaptHomeToWallpaperRunnable);
        // Cancelling first means no adaptation runs after teardown; unregisterReceiver throws for
        // a receiver that isn't registered, so this must run exactly once.
        this.mLauncher.unregisterReceiver(this.mWallpaperChangedReceiver);
    }

    static Launcher _access$300(DesktopWallpaperManager manager) {
        return manager.mLauncher;
    }

    static void _access$500(DesktopWallpaperManager manager) {
        manager.notifyWallpaperColorChanged();
    }
}
