/*
 * A title text whose color follows the wallpaper: gray_55_dark while a light wallpaper is applied,
 * icon_title_text otherwise. The constructor sets it once, and it changes again only when
 * onWallpaperColorChanged is called.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.WallpaperUtils;

public class LauncherActionBar extends TextView {
    public LauncherActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onWallpaperColorChanged();
    }

    public void setTitle(int resId) {
        setText(resId);
    }

    public void onWallpaperColorChanged() {
        setTextColor(getResources().getColor(WallpaperUtils.hasAppliedLightWallpaper() ? R.color.gray_55_dark : R.color.icon_title_text));
    }
}
