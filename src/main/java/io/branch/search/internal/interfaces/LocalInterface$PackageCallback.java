/*
 * Mirrors LauncherApps package and shortcut events into the owner's data source database. Added
 * packages are converted and stored along with shortcuts built from the current shortcut config.
 * Removed packages are marked uninstalled and their shortcuts deleted. Shortcut changes replace a
 * package's stored shortcuts. The handlers that write anything return without effect while the
 * owner has no data source, and the changed and availability callbacks store nothing.
 */
package io.branch.search.internal.interfaces;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;
import android.os.UserManager;

import io.branch.search.BranchCore;
import io.branch.search.InstalledPackage;

import java.util.List;

public class LocalInterface$PackageCallback extends LauncherApps.Callback {
    public final LocalInterface owner;

    public LocalInterface$PackageCallback(LocalInterface localInterface) {
        this.owner = localInterface;
    }

    public void onPackageAdded(String packageName, UserHandle user) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onPackageAdded, packageName = ");
        stringBuilder.append(packageName);
        stringBuilder.append(", user = ");
        stringBuilder.append(user);
        stringBuilder.toString();
        // A null data source means there is no database to write to, so the event is dropped
        // rather than queued.
        if (LocalInterface.getDataSource(this.owner) != null) {
            Context context = LocalInterface.getCore(this.owner).getContext();
            // Returns null when the package cannot be described for this user; that case is logged
            // as an error and nothing is stored.
            InstalledPackage installedPackage = LocalInterface.getDataSource(this.owner).toInstalledLocalPackage(context, packageName, user);
            if (installedPackage != null) {
                // The package row is inserted first, and the shortcuts are then built from that
                // same InstalledPackage, so both carry the same user identity.
                LocalInterface.getDataSource(this.owner).database.installedPackageDao().insertPackage(installedPackage);
                List shortcuts = LocalInterface.getDataSource(this.owner).buildShortcuts(LocalInterface.getCore(this.owner).getConfiguration().getShortcutConfig(), context, installedPackage);
                LocalInterface.getDataSource(this.owner).database.shortcutDao().insertShortcuts(shortcuts);
            } else {
                BranchCore core = LocalInterface.getCore(this.owner);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("onPackageAdded(");
                stringBuilder2.append(packageName);
                stringBuilder2.append(", ");
                stringBuilder2.append(user);
                stringBuilder2.append(") was called but toInstalledLocalPackage(...) returned null.");
                core.logError("LocalInterface", stringBuilder2.toString());
            }
        }
    }

    public void onPackageRemoved(String packageName, UserHandle user) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onPackageRemoved, packageName = ");
        stringBuilder.append(packageName);
        stringBuilder.append(", user = ");
        stringBuilder.append(user);
        stringBuilder.toString();
        if (LocalInterface.getDataSource(this.owner) != null) {
            // Rows are keyed by the user's serial number from UserManager, not by the UserHandle
            // itself, and the same number is used for both the package update and the shortcut
            // delete.
            long userNumber = ((UserManager) LocalInterface.getCore(this.owner).getContext().getSystemService(UserManager.class)).getSerialNumberForUser(user);
            // Passes the current wall-clock time in milliseconds as the uninstall time.
            LocalInterface.getDataSource(this.owner).database.installedPackageDao().markUninstalled(packageName, userNumber, System.currentTimeMillis());
            LocalInterface.getDataSource(this.owner).database.shortcutDao().deleteShortcuts(packageName, userNumber);
        }
    }

    /**
     * Only builds a message; no stored data changes when a package changes.
     */
    public void onPackageChanged(String packageName, UserHandle user) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onPackageChanged, packageName = ");
        stringBuilder.append(packageName);
        stringBuilder.append(", user = ");
        stringBuilder.append(user);
        stringBuilder.toString();
    }

    /**
     * Empty: availability changes leave stored packages untouched.
     */
    public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
    }

    public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
    }

    /**
     * The passed ShortcutInfo list only goes into the message; the stored shortcuts are rebuilt by
     * buildShortcuts from the package and the shortcut config.
     */
    public void onShortcutsChanged(String packageName, List<ShortcutInfo> shortcuts, UserHandle user) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onShortcutsChanged, packageName = ");
        stringBuilder.append(packageName);
        stringBuilder.append(", user = ");
        stringBuilder.append(user);
        stringBuilder.append(", shortcuts = ");
        stringBuilder.append(shortcuts);
        stringBuilder.toString();
        if (LocalInterface.getDataSource(this.owner) != null) {
            Context context = LocalInterface.getCore(this.owner).getContext();
            InstalledPackage installedPackage = LocalInterface.getDataSource(this.owner).toInstalledLocalPackage(context, packageName, user);
            if (installedPackage != null) {
                // Deletes before inserting so shortcuts that no longer exist do not survive. The
                // user key here is the package's own userId rather than a UserManager lookup.
                LocalInterface.getDataSource(this.owner).database.shortcutDao().deleteShortcuts(packageName, installedPackage.userId.longValue());
                List shortcut = LocalInterface.getDataSource(this.owner).buildShortcuts(LocalInterface.getCore(this.owner).getConfiguration().getShortcutConfig(), context, installedPackage);
                LocalInterface.getDataSource(this.owner).database.shortcutDao().insertShortcuts(shortcut);
            } else {
                BranchCore core = LocalInterface.getCore(this.owner);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("onShortcutsChanged(");
                stringBuilder2.append(packageName);
                stringBuilder2.append(", ");
                stringBuilder2.append(user);
                stringBuilder2.append(") was called but toInstalledLocalPackage(...) returned null.");
                core.logError("LocalInterface", stringBuilder2.toString());
            }
        }
    }
}
