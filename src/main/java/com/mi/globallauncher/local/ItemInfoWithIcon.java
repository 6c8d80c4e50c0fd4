/*
 * Title and icon pair built from frequently used app data, which FormatUtil draws.
 */
package com.mi.globallauncher.local;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ItemInfoWithIcon {
    public CharSequence title;
    public Drawable iconDrawable;

    public static ItemInfoWithIcon fromAppInfo(Context context, FrequentUsedAppInfo appInfo) {
        ItemInfoWithIcon info = new ItemInfoWithIcon();
        info.title = appInfo.getAppTitle();
        info.iconDrawable = appInfo.getAppIcon();
        // A missing icon falls back to the system default activity icon. With a null context it
        // stays null.
        if (info.iconDrawable == null && context != null) {
            info.iconDrawable = context.getPackageManager().getDefaultActivityIcon();
        }
        return info;
    }
}
