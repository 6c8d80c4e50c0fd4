/*
 * Extends the base app record with a load timestamp: each instance records the wall-clock time in
 * milliseconds when it is constructed, by any of the three constructors, and getLoadTime returns
 * that fixed value.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

public class AppInfo extends BaseAppInfo {
    private final long mLoadTime = System.currentTimeMillis();

    public AppInfo() {
    }

    public AppInfo(Context context, LauncherActivityInfo intent, UserHandle user) {
        super(context, intent, user);
    }

    public AppInfo(LauncherActivityInfo intent, UserHandle user, boolean hide) {
        super(intent, user, hide);
    }

    public long getLoadTime() {
        return this.mLoadTime;
    }
}
