/*
 * A search edge effect that, when opened, asks InternationalGlobalSearchUtil to open the content
 * center by slide-up for the current launcher. The effect always reports that it can show and uses
 * the content-center drawable as its icon.
 */
package com.miui.home.launcher.search;

import android.content.Context;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.InternationalGlobalSearchUtil;
import com.miui.home.launcher.Launcher;

import miuix.os.Build;

public class ContentSearchEdgeEffect extends SearchEdgeEffect {
    ContentSearchEdgeEffect(Context context, Position position, int topOffset, int bottomOffset) {
        super(context, position, topOffset, bottomOffset);
        // The icon is tinted with the default edge-effect text color here and again after every
        // dark-mode change.
        setIconColor(context.getColor(R.color.default_edge_effect_text_color));
    }

    boolean canShowEffect() {
        return true;
    }

    int getDrawableResource() {
        return R.drawable.content_center_icon;
    }

    @Override
    public void onDarkModeChanged(boolean isDarkMode) {
        super.onDarkModeChanged(isDarkMode);
        // This reads from the application's resources after the superclass has handled the mode
        // switch, so the tint follows the new theme.
        setIconColor(Application.getInstance().getResources().getColor(R.color.default_edge_effect_text_color));
    }

    void open() {
        Launcher launcher = Application.getLauncher();
        // If no launcher instance is available, opening does nothing.
        if (launcher != null) {
            launchGlobalBrowser(launcher);
        }
    }

    private boolean launchGlobalBrowser(Launcher launcher) {
        // When Build.IS_MMETMA_LAUNCHER is false, no content center is opened.
        if (!Build.IS_MMETMA_LAUNCHER) {
            return false;
        }
        return InternationalGlobalSearchUtil.openContentCenterBySlideUp(launcher);
    }
}
