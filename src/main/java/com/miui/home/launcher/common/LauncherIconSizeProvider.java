/*
 * Process-wide icon size provider, created lazily through the Holder idiom, that derives hot-seat
 * and search-bar scale factors from the user's icon scale.
 */
package com.miui.home.launcher.common;

import com.miui.home.launcher.Application;

public class LauncherIconSizeProvider extends ScaleIconSizeProvider {
    public static LauncherIconSizeProvider getInstance() {
        return LauncherIconSizeProvider.Holder.sInstance;
    }

    private LauncherIconSizeProvider() {
        super(Application.getInstance());
    }

    @Override
    public void enableAndResetCache() {
        // The stored preference scale is applied after the parent's cache reset.
        super.enableAndResetCache();
        setScale(PreferenceUtils.getInstance().getIconSizeScale());
    }

    public float getHotSeatHeightScaleWithoutSearchBar() {
        return Utilities.boundToRange(getScale(), 1.0f, 1.2f);
    }

    public float getHotSeatMarginScale() {
        // Before bounding, scale 1.1 gives 1.2 * -0.1 + 1 = 0.88, while scale 0.9 gives 1.12, past
        // the upper bound 1.
        return Utilities.boundToRange(1.2f * (1 - getScale()) + 1, 0.0f, 1.0f);
    }

    public float getSearchBarMarginScale() {
        return Utilities.boundToRange(1.0f * (1 - getScale()) + 1, 0.0f, 1.0f);
    }

    private static final class Holder {
        private static final LauncherIconSizeProvider sInstance =
                new LauncherIconSizeProvider();
    }
}
