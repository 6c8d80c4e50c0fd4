/*
 * Places one app icon from the upgraded layout, reusing or replacing the user's existing shortcut
 * rows for that package. parse fills the common values, lets the subclass adjust them through
 * updateValues, then branches on drawer mode: with the drawer on it deletes the package's old
 * shortcuts and inserts a new row only if the app resolves and is not hidden; otherwise it moves
 * the existing rows to the new cell. Phone dialer rows in the context's reserved ids are kept out
 * of both paths, and the outcome goes to updateEmptyPositionQueue.
 */
package com.miui.home.launcher.upgradelayout;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

import com.miui.home.launcher.LauncherHideApp;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherProvider;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.util.ComponentKey;

import java.util.List;
import java.util.Queue;

public abstract class UpgradeFavoriteInfo extends UpgradeLayoutItemInfo {

    public UpgradeFavoriteInfo(int cellX, int cellY, long screen, long container,
            String className, String packageName) {
        // Icons always take one cell and start with no title and no item flags; a title is added
        // later from the resolved activity.
        super(cellX, cellY, 1, 1, screen, container, null, className, packageName, 0);
        // This app is kept even when no launcher activity resolves for it;
        // its component is built from the package and class name.
        if (packageName != null && packageName.equals("com.mi.vtalk")) {
            mIsRetained = true;
        }
    }

    /**
     * mValues already holds cell, container and screen from parse, so only the shortcut columns
     * are added here; addAppShortcut counts a positive returned id as success.
     */
    private long addAppShortcuts(final SQLiteDatabase db, Intent intent) {
        mValues.put("intent", intent.toUri(0));
        mValues.put("itemType", 0);
        mValues.put("iconPackage", mPackageName);
        mValues.put("spanX", 1);
        mValues.put("spanY", 1);
        return LauncherProvider.safelyInsertDatabase(db, "favorites", null, mValues);
    }

    /**
     * Builds the exclusion clause for the delete; it has no leading space, so the text before it
     * must end with one. For reserved ids [5, 9] the loop writes '5, ' and the tail adds '9',
     * giving 'and _id not in(5, 9)'; an empty list gives 'and _id not in()'.
     */
    private String getSql(List<Long> reservedIds) {
        String sql = new String();
        sql += "and _id not in(";
        for (int i = 0; i < reservedIds.size() - 1; i++) {
            long id = reservedIds.get(i);
            sql = sql + id + ", ";
        }
        if (reservedIds.size() != 0) {
            sql = sql + reservedIds.get(reservedIds.size() - 1);
        }
        sql += ")";
        return sql;
    }

    /**
     * Writes the resolved component into the intent and, as a side effect, stores the activity
     * label as the title. Retained packages skip the lookup and use the package and class name as
     * given; otherwise a null activity means the app counts as not installed.
     */
    private boolean isAppInstalled(Intent intent, PackageManager packageManager) {
        ComponentName componentName;
        if (mIsRetained) {
            componentName = new ComponentName(mPackageName, mClassName);
        } else {
            LauncherActivityInfo launcherActivityInfo = LauncherProvider.DatabaseHelper
                    .getAppShortcutActivityInfo(mPackageName, mClassName, packageManager);
            if (launcherActivityInfo == null) {
                return false;
            }
            componentName = launcherActivityInfo.getComponentName();
            mValues.put("title", launcherActivityInfo.getLabel().toString());
        }
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return true;
    }

    /**
     * Drawer-mode path: removes every plain app shortcut of this package outside container -101
     * for profile 0, except the reserved ids, then inserts one fresh row. Returns false when the
     * app does not resolve, is hidden by either check, or the insert fails; the delete has already
     * run by then.
     */
    protected boolean addAppShortcut(SQLiteDatabase db, PackageManager packageManager,
            List<Long> reservedIds) {
        String sql = "delete from favorites where iconPackage = '" + mPackageName + "'"
                + " and itemType = " + 0
                + " and container <> " + -101
                + " and profileId =  0 "
                + getSql(reservedIds);
        db.execSQL(sql);

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        boolean addAppShortcutFlag;
        // Order matters here: isAppInstalled sets the intent's component, which the hidden-app
        // check then reads.
        if (isAppInstalled(intent, packageManager)
                && !LauncherModel.isSecurityHided(new LauncherModel.PackageAndUser(mPackageName, Process.myUserHandle()))
                && !LauncherHideApp.isHideApp(new ComponentKey(intent.getComponent(), Process.myUserHandle()))) {
            addAppShortcutFlag = (addAppShortcuts(db, intent) > 0);
        } else {
            addAppShortcutFlag = false;
        }
        return addAppShortcutFlag;
    }

    @Override
    public void parse(UpgradeLayoutContext context) {
        super.parse(context);
        // updateValues runs before any insert or update, so its changes to mValues are written
        // with the row.
        updateValues(context.emptyPositionQueue, context.newFolderId);
        boolean hasAppShortcut;
        if (PreferenceUtils.getInstance().isDrawerModeEnable()) {
            hasAppShortcut = addAppShortcut(context.mDb, context.mPackageManager, context.mTelephoneIconIds);
        } else {
            hasAppShortcut = updateAppShortcut(context.mDb, context.mTelephoneIconIds);
        }
        updateEmptyPositionQueue(context.emptyPositionQueue, context.mScreenIds, hasAppShortcut);
    }

    /**
     * Hook for a subclass to change mValues before the row is written, given the freed-cell queue
     * and the last folder id.
     */
    protected abstract void updateValues(Queue<EmptyPosition> emptyPositionQueue, long newFolderId);

    /**
     * Receives whether a shortcut row was written, so a subclass can record this item's cell as
     * free.
     */
    protected abstract void updateEmptyPositionQueue(Queue<EmptyPosition> emptyPositionQueue,
            long[] screenIds, boolean hasAppShortcut);

    /**
     * Non-drawer path: writes mValues over the package's existing shortcuts, moving them to this
     * cell, and excludes only the first reserved id, or id 0 when none is reserved. Returns true
     * when at least one row changed.
     */
    protected boolean updateAppShortcut(SQLiteDatabase db, List<Long> reservedIds) {
        long reservedId = reservedIds.size() > 0 ? reservedIds.get(0) : 0;
        return db.update("favorites", mValues, "iconPackage = ? "
                        + "and itemType = ? "
                        + "and container <> ? "
                        + "and profileId = ? "
                        + "and _id <> ?",
                new String[]{mPackageName, String.valueOf(0),
                        String.valueOf(-101), "0", String.valueOf(reservedId)}) > 0;
    }
}
