/*
 * Picks the text colours, icons and search-bar backgrounds for the app drawer from a colour mode
 * and a background alpha. Every choice comes down to one test: dark content is used only for LIGHT
 * mode over a background alpha of at least 128. Fainter shades come from the base text colour by
 * masking its alpha byte and keeping its RGB.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.miui.home.R;

public enum AllAppsColorMode {
    LIGHT,
    DARK;

    /**
     * For example, LIGHT at alpha 200 gives true (dark content) and LIGHT at alpha 100 gives
     * false. DARK gives false at any alpha.
     */
    private boolean isDarkContent(int backgroundAlpha) {
        return this == LIGHT && backgroundAlpha >= 128;
    }

    public int getAppTextColor(Context context, int backgroundAlpha) {
        return context.getColor(isDarkContent(backgroundAlpha) ? R.color.all_apps_text_color_dark : R.color.all_apps_text_color_light);
    }

    public ColorStateList getAppSelectInputTextColor(Context context, int backgroundAlpha) {
        return ColorStateList.valueOf(getAppTextColor(context, backgroundAlpha));
    }

    public int getAppSelectInputHintColor(Context context, int backgroundAlpha) {
        // The AND limits the alpha byte to 0x66: an opaque text colour comes out at about 40%
        // opacity with the same RGB.
        return getAppTextColor(context, backgroundAlpha) & 0x66FFFFFF;
    }

    public int getAppSelectInputLineColor(Context context, int backgroundAlpha) {
        // 0x33 keeps an opaque colour at about 20% opacity, which is fainter than the hint colour.
        return getAppTextColor(context, backgroundAlpha) & 0x33FFFFFF;
    }

    public int getTextClearIconResource(int backgroundAlpha) {
        return isDarkContent(backgroundAlpha) ? R.drawable.all_apps_text_clear_dark : R.drawable.all_apps_text_clear_light;
    }

    public Drawable getSearchEmptyDrawable(Context context, int backgroundAlpha) {
        return context.getDrawable(isDarkContent(backgroundAlpha) ? R.drawable.all_apps_search_empty_dark : R.drawable.all_apps_search_empty_light);
    }
    /**
     * Gives the same result as the dark-content test, so it is true only for LIGHT with alpha 128
     * or more.
     */
    public boolean isLightMode(int backgroundAlpha) {
        return isDarkContent(backgroundAlpha);
    }

    public int getPrimaryTextColor(Context context, int backgroundAlpha) {
        return getAppTextColor(context, backgroundAlpha);
    }

    public int getSecondaryTextColor(Context context, int backgroundAlpha) {
        // An opaque base colour comes out at alpha 0x99, about 60%. The search icon tint and the
        // clear-button colour reuse this value.
        return getAppTextColor(context, backgroundAlpha) & 0x99FFFFFF;
    }

    public int getDividerColor(Context context, int backgroundAlpha) {
        // 0x1A leaves an opaque colour at about 10% opacity.
        return getAppTextColor(context, backgroundAlpha) & 0x1AFFFFFF;
    }

    public Drawable getEditIconDrawable(Context context, int backgroundAlpha) {
        return context.getDrawable(isDarkContent(backgroundAlpha) ? R.drawable.all_apps_edit_icon_dark : R.drawable.all_apps_edit_icon_light);
    }

    public ColorStateList getSearchBarIconTintColor(Context context, int backgroundAlpha) {
        return ColorStateList.valueOf(getSecondaryTextColor(context, backgroundAlpha));
    }

    public ColorStateList getSearchBarInputTextColor(Context context, int backgroundAlpha) {
        return getAppSelectInputTextColor(context, backgroundAlpha);
    }

    public int getSearchBarInputHintColor(Context context, int backgroundAlpha) {
        return getAppSelectInputHintColor(context, backgroundAlpha);
    }

    public int getSearchBarInputClearColor(Context context, int backgroundAlpha) {
        return getSecondaryTextColor(context, backgroundAlpha);
    }

    public int getSearchBarBackgroundResource(int backgroundAlpha) {
        // When dark content is chosen, the search bar gets the light background drawable;
        // otherwise it gets the default one.
        return isDarkContent(backgroundAlpha) ? R.drawable.search_bar_bg_light : R.drawable.search_bar_bg;
    }
}
