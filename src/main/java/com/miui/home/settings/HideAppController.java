/*
 * Reports whether the launcher's hidden-app list holds any entries, which decides whether the
 * shortcut manager is offered.
 */
package com.miui.home.settings;

import android.content.Context;

import com.miui.home.launcher.HideAppList;

public class HideAppController {
    private final Context mContext;

    public HideAppController(Context context) {
        this.mContext = context;
    }

    public boolean isShowShortcutManager() {
        return !HideAppList.Companion.getSHideAppList().getAllHideAppList().isEmpty();
    }
}
