// Stands in for the Branch search SDK's synchronizer of the on-device index (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import io.branch.search.internal.local.appUsage.AppUsageMonitor;

import java.util.ArrayList;
import java.util.List;

public class LocalSynchronizer {
    private final BranchCore mCore;
    private final LocalDataSource mDataSource;
    private final AppUsageMonitor mUsageMonitor;

    public LocalSynchronizer(BranchCore core, LocalDataSource dataSource) {
        mCore = core;
        mDataSource = dataSource;
        mUsageMonitor = new AppUsageMonitor(core);
    }

    public void sync(final Runnable done) {
        mDataSource.getHandler().post(new Runnable() {
            @Override
            public void run() {
                syncNow();
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    void syncNow() {
        Context context = mCore.getContext();
        UserManager userManager = context.getSystemService(UserManager.class);
        List<InstalledPackage> installed = new ArrayList<>();
        List<Long> users = new ArrayList<>();
        for (UserHandle user : new LauncherProfile(context).getProfiles()) {
            users.add(userManager.getSerialNumberForUser(user));
            List<String> packages = new ArrayList<>();
            if (user.equals(Process.myUserHandle())) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
                    packages.add(info.activityInfo.packageName);
                }
            } else {
                for (LauncherActivityInfo info : context.getSystemService(LauncherApps.class).getActivityList(null, user)) {
                    packages.add(info.getComponentName().getPackageName());
                }
            }
            for (String packageName : packages) {
                InstalledPackage pkg = mDataSource.toInstalledLocalPackage(context, packageName, user);
                if (pkg != null && !installed.contains(pkg)) {
                    installed.add(pkg);
                }
            }
        }
        LocalPackageDao dao = mDataSource.database.installedPackageDao();
        dao.clearStaleUsers(users);
        dao.reconcileInstalled(installed, System.currentTimeMillis());
        mUsageMonitor.importUsage(System.currentTimeMillis());
    }
}
