/*
 * Refreshes icons for a set of packages belonging to one user. execute first drops the cached
 * icons for each package, then refetches icons for the matching apps in the all-apps list and
 * binds those apps as updated.
 */
package com.miui.home.launcher.model;

import android.os.UserHandle;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.IconCache;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.common.MemoryUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class CacheDataUpdatedTask extends BaseModelUpdateTask {
    private final String TAG="CacheDataUpdatedTask";
    private final HashSet<String> mPackages;
    private final UserHandle mUser;

    public CacheDataUpdatedTask(UserHandle user,HashSet<String> packages){
       this.mUser=user;
       this.mPackages=packages;
    }

    private void updateApps(IconCache iconCache,AllAppsList allApps){
        ArrayList<AppInfo> updated=new ArrayList<>();
        for (AppInfo info : allApps.getAllAppsList()) {
            // An app matches only when both its user and its package match; for example, the same
            // package under a work profile is skipped when mUser is the main user.
            if (info.getUser().equals(mUser) && mPackages.contains(info.getComponentName().getPackageName())) {
                iconCache.getIcon(info);
                updated.add(info);
            }
        }
        // Binding happens only if at least one app matched, and it passes a memory-trim runnable
        // along with the list.
        if (!updated.isEmpty()) {
            bindUpdatedApps(updated, MemoryUtils.getTrimMemoryRunnableForHomeLaunch());
        }
    }
    @Override
    public void execute(LauncherModel launcherModel, AllAppsList allApps) {
        IconCache iconCache = Application.getLauncherApplication().getIconCache();
        // Icons are removed before updateApps runs, so getIcon does not find the old entries for
        // these packages.
        for (String pkg : mPackages) {
            iconCache.removeIconsForPkg(pkg, mUser);
        }
        updateApps(iconCache, allApps);
    }
}
