/*
 * Resolves the launcher activity for a stored intent and user, doing the lookup through the icon
 * cache's launcher-apps service each time get() is called.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import com.miui.home.launcher.util.Provider;

class ActivityInfoProvider extends Provider<LauncherActivityInfo> {
    private final IconCache iconCache;
    private final Intent mIntent;
    private final UserHandle mUser;

    ActivityInfoProvider(IconCache iconCache, Intent intent, UserHandle user) {
        this.iconCache = iconCache;
        mIntent = intent;
        mUser = user;
    }

    @Override
    public LauncherActivityInfo get() {
        return IconCache.getLauncherApps(this.iconCache).resolveActivity(mIntent, mUser);
    }
}
