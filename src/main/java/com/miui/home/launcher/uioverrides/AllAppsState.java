/*
 * Describes the launcher's all-apps drawer state and the layout values the state machine reads for
 * it. The workspace and hotseat are lifted by one eighth of the all-apps controller's shift range.
 * Search bar values come from the decouple helper, the drawer's parallax and its color filter
 * view. Entering the state requests fresh app predictions and fixes the split state, and leaving
 * it closes any open shortcut menu without animation.
 */
package com.miui.home.launcher.uioverrides;

import android.view.View;

import com.miui.home.LauncherDecoupleHelper;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.allapps.recommend.RecommendAppProviderManager;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;

public class AllAppsState extends LauncherState {

    public AllAppsState() {
        // The transition duration is read from resources once, when the state is constructed.
        super(Application.getInstance().getResources().getInteger(R.integer.config_allAppsTransitionDuration), 0);
    }

    /**
     * True only when the drawer's search container is hidden, color search is enabled and the
     * color filter view is visible.
     */
    private boolean isHideDrawerSearchBar(Launcher launcher) {
        return !launcher.getAppsView().isSearchContainerShow() && AllAppsSettingHelper.getInstance().getColorSearchEnabled() && launcher.getAppsView().getColorFilterContainerView().getVisibility() == View.VISIBLE;
    }

    public float getAllAppsVerticalProgress(Launcher launcher) {
        return 0f;
    }

    public float getHotSeatsTranslationY(Launcher launcher) {
        return getWorkspaceTranslationY(launcher);
    }

    public float[] getSearchBarProperty(Launcher launcher) {
        float widgetAlpha;
        if (LauncherDecoupleHelper.INSTANCE.isShowSearchBar(launcher)) {
            widgetAlpha = 1.0f;
        } else {
            widgetAlpha = 0.0f;
        }
        // Returns five values: the widget alpha, the drawer's parallax, 0 when
        // isHideDrawerSearchBar holds and 1 otherwise, and then two zeros.
        return new float[]{widgetAlpha, launcher.getAppsView().getSearchBarParallax(), isHideDrawerSearchBar(launcher) ? 0.0f : 1.0f, 0.0f, 0.0f};
    }

    public int getVisibleElements(Launcher launcher) {
        return 4;
    }

    public float getWorkspaceTranslationY(Launcher launcher) {
        // Example: a shift range of 800 gives -100, which moves the workspace up, and the hotseat
        // reuses the same value.
        return -(launcher.getAllAppsController().getShiftRange() * 0.125f);
    }

    public void onExitState(Launcher launcher) {
        if (launcher.isInShortcutMenuState()) {
            launcher.hideShortcutMenuWithoutAnim();
        }
    }

    public void onStateEnabled(Launcher launcher) {
        super.onStateEnabled(launcher);
        RecommendAppProviderManager.getInstance().requestPredictionUpdate();
        launcher.fixSplitState();
    }
}
