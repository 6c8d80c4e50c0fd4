/*
 * Defines a launcher state that shifts the hotseat and the screen indicator up by the full shift
 * range of the feed controller. It also shifts the workspace up by one eighth of that range, makes
 * the indicator transparent and sets a fixed vertical progress of zero. Enabling the state also
 * calls addOrRemoveNewHome on the launcher.
 */
package com.miui.home.launcher.touch;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;

public class FeedState extends LauncherState {
    public FeedState() {
        super(420, 0);
    }

    @Override
    public void onStateEnabled(Launcher launcher) {
        super.onStateEnabled(launcher);
        // This runs after the superclass step, so the base enable work is done first.
        launcher.addOrRemoveNewHome();
    }

    @Override
    public int getVisibleElements(Launcher launcher) {
        return 2;
    }

    @Override
    public float getFeedHomeVerticalProgress(Launcher launcher) {
        return 0.0f;
    }

    @Override
    public float getScreenIndicatorAlpha(Launcher launcher) {
        return 0.0f;
    }

    @Override
    public float getScreenIndicatorTranslationY(Launcher launcher) {
        return -launcher.getFeedTransController().getShiftRange();
    }

    @Override
    public float getHotSeatsTranslationY(Launcher launcher) {
        return -launcher.getFeedTransController().getShiftRange();
    }

    @Override
    public float getWorkspaceTranslationY(Launcher launcher) {
        // For example, with a shift range of 800, the hotseat and indicator sit at -800 while the
        // workspace sits at only -100.
        return -launcher.getFeedTransController().getShiftRange() * 0.125f;
    }

    @Override
    public float[] getSearchBarProperty(Launcher launcher) {
        // The second entry reuses the hotseat offset so the search bar moves with the hotseat,
        // while the other four entries are constants.
        return new float[]{0.0f, getHotSeatsTranslationY(launcher), 0.0f, 1.0f, 0.0f};
    }
}
