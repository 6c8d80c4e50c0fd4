/*
 * A title label for the quick-call cell, sized and worded from resources, with its text colour
 * chosen by whether a light wallpaper is applied.
 */
package com.miui.home.launcher.oldman;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.WallpaperUtils;

public class QuickCallTitleTextView extends TextView {
    public QuickCallTitleTextView(Context context) {
        super(context);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size is used as is.
        setTextSize(0, (float) context.getResources().getDimensionPixelSize(2131166804));
        setText(context.getString(2131821482));
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
        setGravity(81);
        setTextColor(context.getColor(WallpaperUtils.hasAppliedLightWallpaper() ? 2131101040 : 2131101041));
        CellLayout.LayoutParams layoutParams = new CellLayout.LayoutParams(new ViewGroup.LayoutParams(-2, -2));
        layoutParams.topMargin = (DeviceConfig.getCellHeight() / 3) - (getLineHeight() / 2);
        setLayoutParams(layoutParams);
        setTag(new QuickCallTitleInfo());
    }
}
