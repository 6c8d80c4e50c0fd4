/*
 * Answers region-gated questions about the list held by RussiaPreInstallAppsRepository and keeps
 * shortcuts in the Russia preinstall folder consistent with it. Each lookup scans the repository's
 * list for an entry with the package name, split by isApp into app and link entries and by
 * isInRussia into those inside the folder or not. A null list yields false. The public hooks do
 * nothing unless the build region is ru, and the folder is found by its label's resource name in
 * the launcher provider.
 */
package com.miui.home.launcher.russia;

import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.Utilities;

import java.util.List;

public class RussiaPreInstallUtils {

    public static boolean isRussiaRom() {
        return DeviceConfig.BUILD_REGION.equals("ru");
    }

    /**
     * Only the first link entry with this package decides, so a later duplicate with a newer click
     * time is never consulted.
     */
    private static boolean isLinkClickTimeInCurrentDay(String packageName) {
        List<RussiaPreInstallApp> russiaPreInstallApps = RussiaPreInstallAppsRepository.getInstance().getDataSource();
        if (russiaPreInstallApps == null) {
            return false;
        }

        for (RussiaPreInstallApp app : russiaPreInstallApps) {
            if (!app.isApp() && TextUtils.equals(packageName, app.packageName)) {
                return Utilities.isTimeInCurrentDay(app.clickTime);
            }
        }

        return false;
    }

    /**
     * Link entries are those whose isApp is false. Matching uses TextUtils.equals, so a null name
     * matches only entries with a null package.
     */
    public static boolean isInLinkList(String packageName) {
        List<RussiaPreInstallApp> russiaPreInstallApps = RussiaPreInstallAppsRepository.getInstance().getDataSource();
        if (russiaPreInstallApps == null) {
            return false;
        }

        for (RussiaPreInstallApp app : russiaPreInstallApps) {
            if (!app.isApp() && TextUtils.equals(packageName, app.packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads installed state from the repository's app entries alone; the package manager is not
     * asked.
     */
    public static boolean isInstalled(String packageName) {
        List<RussiaPreInstallApp> russiaPreInstallApps = RussiaPreInstallAppsRepository.getInstance().getDataSource();
        if (russiaPreInstallApps == null) {
            return false;
        }

        for (RussiaPreInstallApp app : russiaPreInstallApps) {
            if (app.isApp() && TextUtils.equals(packageName, app.packageName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isInstalledAndInRussiaFolder(String packageName) {
        List<RussiaPreInstallApp> russiaPreInstallApps = RussiaPreInstallAppsRepository.getInstance().getDataSource();
        if (russiaPreInstallApps == null) {
            return false;
        }

        for (RussiaPreInstallApp app : russiaPreInstallApps) {
            if (app.isApp() && app.isInRussia() && TextUtils.equals(packageName, app.packageName)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isInstalledAndNotInRussiaFolder(String packageName) {
        List<RussiaPreInstallApp> russiaPreInstallApps = RussiaPreInstallAppsRepository.getInstance().getDataSource();
        if (russiaPreInstallApps == null) {
            return false;
        }

        for (RussiaPreInstallApp app : russiaPreInstallApps) {
            if (app.isApp() && !app.isInRussia() && TextUtils.equals(packageName, app.packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * An app qualifies when its entry is marked as in the folder; a link qualifies only when it
     * was clicked today. Example: a link clicked yesterday returns false, while the same package
     * as an in-folder app entry returns true.
     */
    public static boolean needAddToRussiaFolder(String packageName) {
        if (!isRussiaRom()) {
            return false;
        }

        if (isInstalledAndInRussiaFolder(packageName) || (isInLinkList(packageName) && isLinkClickTimeInCurrentDay(packageName))) {
            return true;
        }

        return false;
    }

    /**
     * Forwards to the repository only for packages listed as app entries, so link-only and unknown
     * packages are ignored.
     */
    public static void onAppInfoRemoved(String packageName) {
        if (!isRussiaRom()) {
            return;
        }

        if (isInstalled(packageName)) {
            RussiaPreInstallAppsRepository.getInstance().onAppInfoRemoved(packageName);
        }
    }

    /**
     * Reported only in drawer mode and only for in-folder app entries; className is passed on
     * unchanged.
     */
    public static void notifyRemoveFromLauncher(Launcher launcher, String packageName, String className) {
        if (!isRussiaRom()) {
            return;
        }

        if (launcher.isDrawerMode() && isInstalledAndInRussiaFolder(packageName)) {
            RussiaPreInstallAppsRepository.getInstance().onAppLeaveRussiaFolder(packageName, className);
        }
    }

    /**
     * Moves an in-folder app's shortcut into the folder when the folder row is found. It moves an
     * out-of-folder app that still points at the folder to container -100. Only the in-memory
     * container changes; nothing is saved here. Example: with folder id 42, an out-of-folder app
     * with container 42 ends with -100.
     */
    public static void sync(ShortcutInfo shortcutInfo) {
        if (!isRussiaRom()) {
            return;
        }

        if (isInstalledAndInRussiaFolder(shortcutInfo.getPackageName())) {
            long folderId = Application.getInstance().getLauncherProvider().queryIdByLabel("com.miui.home:string/russia_preinstall_folder_name");
            if (folderId != -1) {
                shortcutInfo.container = folderId;
            }
        } else if (isInstalledAndNotInRussiaFolder(shortcutInfo.getPackageName())) {
            long folderId = Application.getInstance().getLauncherProvider().queryIdByLabel("com.miui.home:string/russia_preinstall_folder_name");
            if (shortcutInfo.container == folderId) {
                shortcutInfo.container = -100L;
            }
        }
    }

    /**
     * After binding, a shortcut that already sits in the found folder (id not -1) is reported to
     * the repository as moved in, with its package and class.
     */
    public static void onBindAddedShortcut(ShortcutInfo shortcutInfo) {
        if (!isRussiaRom()) {
            return;
        }

        long folderId = Application.getInstance().getLauncherProvider().queryIdByLabel("com.miui.home:string/russia_preinstall_folder_name");
        if (folderId != -1 && shortcutInfo.container == folderId) {
            RussiaPreInstallAppsRepository.getInstance().onAppMoveToRussiaFolder(shortcutInfo.getPackageName(), shortcutInfo.getClassName());
        }
    }
}
