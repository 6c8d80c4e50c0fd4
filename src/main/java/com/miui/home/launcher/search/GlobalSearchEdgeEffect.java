/*
 * A search edge effect that, when opened, starts the launcher's global search. It passes a source
 * tag derived from the effect's position and launch options from Utilities. Its icon is always
 * shown, drawn from the search-center drawable and tinted with the default edge-effect text color
 * at construction and after each dark-mode change.
 */
package com.miui.home.launcher.search;

import android.content.Context;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;

public class GlobalSearchEdgeEffect extends SearchEdgeEffect {
    GlobalSearchEdgeEffect(Context context, Position position, int topOffset, int bottomOffset) {
        super(context, position, topOffset, bottomOffset);
        setIconColor(context.getColor(R.color.default_edge_effect_text_color));
    }

    boolean canShowEffect() {
        return true;
    }

    int getDrawableResource() {
        return R.drawable.search_center_icon;
    }

    @Override
    public void onDarkModeChanged(boolean isDarkMode) {
        super.onDarkModeChanged(isDarkMode);
        setIconColor(Application.getInstance().getResources().getColor(R.color.default_edge_effect_text_color));
    }

    void open() {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            // A top-positioned effect sends "home_down" and any other position sends "home_up".
            // Nothing happens when no launcher instance exists.
            launcher.startGlobalSearch(getPosition() == TOP ? "home_down" : "home_up", Utilities.getGlobalSearchActivityLaunchOptionsAsBundle(launcher));
        }
    }
}
