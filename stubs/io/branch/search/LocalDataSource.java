// Stands in for the Branch search SDK's data source of the on-device index (missing core of the vendor SDK).
package io.branch.search;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.os.Handler;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

public class LocalDataSource {
    public final BranchDatabase database;
    private final ThreadHandler mThread = new ThreadHandler("BranchLocalIndex");

    public LocalDataSource(BranchDatabase database) {
        this.database = database;
    }

    public Handler getHandler() {
        mThread.ensureStarted();
        return mThread.getHandler();
    }

    public InstalledPackage toInstalledLocalPackage(Context context, String packageName, UserHandle user) {
        if (!Util.isAppLaunchable(context, packageName, user)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = context.getSystemService(LauncherApps.class).getApplicationInfo(packageName, 0, user);
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            String label = String.valueOf(appInfo.loadLabel(pm));
            long serial = context.getSystemService(UserManager.class).getSerialNumberForUser(user);
            return new InstalledPackage(packageName, serial, label, label, true, info.firstInstallTime, info.lastUpdateTime, 0L, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public List<LocalShortcut> buildShortcuts(int queryFlags, Context context, InstalledPackage pkg) {
        List<LocalShortcut> shortcuts = new ArrayList<>();
        UserHandle user = context.getSystemService(UserManager.class).getUserForSerialNumber(pkg.userId);
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(pkg.packageName).setQueryFlags(queryFlags);
        try {
            List<ShortcutInfo> infos = context.getSystemService(LauncherApps.class).getShortcuts(query, user);
            for (int i = 0; infos != null && i < infos.size(); i++) {
                ShortcutInfo info = infos.get(i);
                shortcuts.add(new LocalShortcut(pkg.packageName, pkg.userId, info.getId(), String.valueOf(info.getShortLabel())));
            }
        } catch (SecurityException | IllegalStateException e) {
            Logger.logException("LocalDataSource.buildShortcuts", e);
        }
        return shortcuts;
    }
}
