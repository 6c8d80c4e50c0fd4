/*
 * Defines the launcher's recents (overview) state. Entering it reloads the recents stack and flags
 * the container as in overview. It also recolours the navigation bar when full-screen gestures are
 * off, tells the wallpaper that recents opened and zooms it, and asks overlay windows to close.
 * Exiting reverses the navigation bar, container and wallpaper changes. The shortcut-menu layer
 * values come from mods settings, except for a fixed 0.93 scale on low-level or lite devices.
 */
package com.miui.home.recents;

import android.util.Log;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.CloseAllOverLauncherWindowMessage;
import com.miui.home.launcher.wallpaper.WallpaperManagerCompat;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.views.RecentsContainer;
import com.miui.home.recents.views.RecentsView;
import com.mmetma.mods;

public class OverviewState extends LauncherState {
    private static String TAG = "OverviewState";
    /**
     * One-shot flag: onExitState skips the wallpaper zoom-out while it is true and then clears it,
     * so setting it affects only the next exit.
     */
    public boolean mIsIgnoreWallpaperZoom = false;

    public OverviewState() {
        super(500, 4);
    }

    public static float getShortcutMenuLayerAlphaValue() {
        // Any nonzero shortcutmenu_layer_alpha gives a fully opaque layer (1.0f), and zero hides
        // it (0.0f).
        return mods.getInt("shortcutmenu_layer_alpha") !=0 ? 1.0f : 0.0f;
    }

    public static float getShortcutMenuLayerEnterScaleValue() {
        // When enable_shortcutmenu_layer_scale is 0, the percentage setting is used; for example,
        // the default 94 gives 94 / 100f = 0.94f. Any other value gives a fixed 0.95f. The float
        // divisor keeps the division from truncating to 0.
        return (mods.getInt("enable_shortcutmenu_layer_scale")) == 0 ? (mods.getIntofSettings("shortcutmenu_layerscalei",94) /100f) : 0.95f;
    }

    public static float getShortcutMenuLayerScaleValue() {
        // Same rule as the enter scale, but read from the shortcutmenu_layerscaleo setting, so the
        // two scales can differ.
        return (mods.getInt("enable_shortcutmenu_layer_scale")) == 0 ? (mods.getIntofSettings("shortcutmenu_layerscaleo",94) /100f) : 0.95f;
    }

    @Override
    public float getShortcutMenuLayerAlpha() {
        return getShortcutMenuLayerAlphaValue();
    }

    public float getShortcutMenuLayerEnterScale() {
        // Low-level or lite devices always get 0.93f, whatever the mods settings hold.
        return DeviceLevelUtils.isLowLevelOrLiteDevice() ? 0.93f : getShortcutMenuLayerEnterScaleValue();
    }

    @Override
    public float getShortcutMenuLayerScale() {
        return DeviceLevelUtils.isLowLevelOrLiteDevice() ? 0.93f : getShortcutMenuLayerScaleValue();
    }

    @Override
    public float getWorkspaceTranslationY(Launcher launcher) {
        return 0f;
    }

    @Override
    public void onStateEnabled(Launcher launcher) {
        Log.e(TAG, "onStateEnabled");
        launcher.dismissPullToSearchTips();
        launcher.dismissSlideToContentTips();
        RecentsContainer recentsContainer = launcher.getRecentsContainer();
        RecentsView recentsView = (RecentsView) launcher.getOverviewPanel();
        recentsView.reloadStackView();
        // The stack is reloaded before the container's overview flag is set, the same order
        // RecentsActivity uses in onResume.
        recentsContainer.setOverviewStateEnabled(true);
        launcher.notifyBackGestureStatus();
        // Navigation bar colour and system UI state are only changed without full-screen gestures,
        // and onExitState restores them under the same condition.
        if (!DeviceConfig.usingFsGesture()) {
            launcher.getWindow().setNavigationBarColor(launcher.getResources().getColor(R.color.zero_page_status_background_color));
            launcher.getSystemUiController().updateUiState(false);
        }
        launcher.getRotationHelper().updateRotationAnimation(0);
        Utilities.announceForAccessibility(R.string.accessibility_recent_apps);
        // The wallpaper is told that recents opened, using the container's window token;
        // onExitState sends the matching close command with the same token.
        WallpaperManagerCompat.getInstance(launcher).sendWallPaperCommand("action_open_recent", recentsContainer.getWindowToken());
        launcher.animateWallpaperZoom(true);
        // Posted on the event bus so that windows shown over the launcher are closed when recents
        // opens.
        AsyncTaskExecutorHelper.getEventBus().post(new CloseAllOverLauncherWindowMessage());
        launcher.getRotationHelper().setCurrentStateRequest(1);
        if (launcher.isWidgetThumbnailViewShowing()) {
            launcher.showWidgetsPreviewLayout(false);
        }
        if (LauncherSoscController.getInstance().isSoscEventDispatching()) {
            LauncherSoscController.getInstance().cancelSoscingAnim(true);
        }
    }

    @Override
    public void onExitState(Launcher launcher) {
        Log.e(TAG, "onExitState");
        RecentsContainer recentsContainer;
        if (!DeviceConfig.usingFsGesture()) {
            launcher.getWindow().setNavigationBarColor(0);
            launcher.getSystemUiController().updateUiState(DeviceConfig.isLightBgForStatusBar(launcher));
        }
        recentsContainer = launcher.getRecentsContainer();
        recentsContainer.onExitState();
        WallpaperManagerCompat.getInstance(launcher).sendWallPaperCommand("action_close_recent", recentsContainer.getWindowToken());
        // The zoom-out is skipped once when mIsIgnoreWallpaperZoom is set. The flag is cleared
        // either way, so it never carries into a later exit.
        if (!this.mIsIgnoreWallpaperZoom) {
            launcher.animateWallpaperZoom(false);
        }
        this.mIsIgnoreWallpaperZoom = false;
    }

    @Override
    public void onStateTransitionEnd(Launcher launcher) {
        Log.e(TAG, "onStateTransitionEnd");
        launcher.getRotationHelper().setCurrentStateRequest(1);
    }

    @Override
    public void reenter(Launcher launcher) {
        // The status bar is hidden unless this state was entered from a full-screen gesture; the
        // container is then made visible again if it exists.
        if (!this.mIsFromFsGesture)
            DeviceLevelUtils.showStatusBar(launcher, false, 600);
        if (!(launcher == null || launcher.getRecentsContainer() == null)) {
            launcher.getRecentsContainer().setVisibility(View.VISIBLE);

        }
    }
}
