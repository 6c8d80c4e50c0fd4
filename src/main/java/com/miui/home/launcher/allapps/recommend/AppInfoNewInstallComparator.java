/*
 * Sorts apps newest first by load time.
 */
package com.miui.home.launcher.allapps.recommend;

import com.miui.home.launcher.AppInfo;

import java.util.Comparator;

public class AppInfoNewInstallComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo info1, AppInfo info2) {
        // Arguments are swapped to get descending order: load times 200 and 100 put the 200 app
        // first.
        return Long.compare(info2.getLoadTime(), info1.getLoadTime());
    }
}
