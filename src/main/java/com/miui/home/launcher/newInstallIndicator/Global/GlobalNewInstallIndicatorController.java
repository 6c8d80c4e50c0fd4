/*
 * Decides which launcher shortcuts show a new-install indicator, and moves or inserts
 * ROM-preinstalled apps into their configured folders in the favorites table, using data from the
 * provision content provider. One shared instance from getController keeps the preinstall list in
 * mRomPreinstallAppDatas. init(true) fills that list and reads the indicator color, the folder-dot
 * flag and a config id from the provider. init(false) only restores the color and the flag from
 * preferences. getNewInstalledShortcutInfos and updateRomPreintallAppsPositionInDB both work from
 * that list, so they act on provider data only after init(true) has run.
 */
package com.miui.home.launcher.newInstallIndicator.Global;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.LauncherProvider;
import com.miui.home.launcher.LauncherProvider.DatabaseHelper;
import com.miui.home.launcher.LauncherSettings.Favorites;
import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.newInstallIndicator.NewInstallIndicatorController;
import com.miui.home.library.utils.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class GlobalNewInstallIndicatorController extends NewInstallIndicatorController {
    /**
     * Filled by queryPreinstallAppDatas in provider row order, which matters: in
     * getNewInstalledShortcutInfos a later entry can undo the effect of an earlier one.
     */
    private ArrayList<RomPreinstallAppData> mRomPreinstallAppDatas = new ArrayList<>();
    private ContentResolver mContentResolver;

    /**
     * Private, so the holder's INSTANCE is the only object. The resolver is taken once from the
     * Application instance and used for every provider and settings call.
     */
    private GlobalNewInstallIndicatorController() {
        mContentResolver = Application.getInstance().getContentResolver();
    }

    /**
     * Resolves an entry's target container and caches it under getContainer(), so each distinct
     * value hits the database once per update pass. queryContainerIdFromDB returns a primitive, so
     * a cached value is never null, and -100 is cached like any other id.
     */
    private long getContainerId(SQLiteDatabase db, HashMap<String, Long> containerIdsInDb, RomPreinstallAppData data) {
        String folderTitle = data.getContainer();
        Long containerId = containerIdsInDb.get(folderTitle);
        if (containerId == null) {
            containerId = queryContainerIdFromDB(db, data);
            containerIdsInDb.put(folderTitle, containerId);
        }
        return containerId;
    }

    public static GlobalNewInstallIndicatorController getController() {
        return GlobalNewInstallIndicatorControllerInner.INSTANCE;
    }

    /**
     * Seeds the indicator set with the shortcuts in folders whose title resource is the default
     * recommend or game title. getShortcutInfosInFolders is inherited from the parent controller.
     */
    private HashSet<ShortcutInfo> getRecommendAndGameFolderContents(Collection<FolderInfo> folders) {
        HashSet<String> targetFolderResIds = new HashSet<>();
        targetFolderResIds.add("com.miui.home:string/default_folder_title_recommend");
        targetFolderResIds.add("com.miui.home:string/default_folder_title_game");
        return getShortcutInfosInFolders(folders, targetFolderResIds);
    }

    /**
     * Works in two passes. The first keeps application shortcuts whose package equals the entry's
     * package; the second returns only one of those if its class name also matches. Example:
     * package p with shortcuts p/A and p/B and entry class B gives {p/B}, entry class C gives
     * {p/A, p/B}, and no package match gives an empty set. If several shortcuts match the class,
     * whichever one the HashSet iteration reaches first is returned.
     */
    private HashSet<ShortcutInfo> getShortcutInfosByRomPreinstallApp(RomPreinstallAppData preinstallAppData, HashSet<ShortcutInfo> shortcutInfos) {
        HashSet<ShortcutInfo> newInstalledShortcutInfos = new HashSet<>();
        Iterator it = shortcutInfos.iterator();
        while (it.hasNext()) {
            ShortcutInfo info = (ShortcutInfo) it.next();
            if (info.isApplicatoin() && TextUtils.equals(info.getPackageName(), preinstallAppData.getPackageName())) {
                newInstalledShortcutInfos.add(info);
            }
        }
        Iterator it2 = newInstalledShortcutInfos.iterator();
        while (it2.hasNext()) {
            ShortcutInfo info = (ShortcutInfo) it2.next();
            if (TextUtils.equals(info.getClassName(), preinstallAppData.getClassName())) {
                HashSet<ShortcutInfo> matchedShortcutInfo = new HashSet<>();
                matchedShortcutInfo.add(info);
                return matchedShortcutInfo;
            }
        }
        return newInstalledShortcutInfos;
    }

    /**
     * Builds a new app row in folder containerId, with cellX set to queryFolderSize for that
     * container and cellY set to 0. fillSerialNumber is applied to values before addAppShortcut
     * writes the row.
     */
    private void insertAppShortcutToDB(SQLiteDatabase sqLiteDatabase, long containerId, RomPreinstallAppData data) {
        ContentValues values = new ContentValues();
        DatabaseHelper.fillSerialNumber(values);
        values.put("container", Long.valueOf(containerId));
        values.put("cellX", Integer.valueOf(DatabaseHelper.queryFolderSize(sqLiteDatabase, containerId)));
        values.put("cellY", 0);
        DatabaseHelper.addAppShortcut(sqLiteDatabase, values, Application.getInstance().getPackageManager(), ScreenUtils.getLaunchableIntent(), data.getPackageName(), data.getClassName(), false);
    }

    /**
     * A folder entry resolves to the id that queryIdByTitle finds for getFoldeTitle; every other
     * entry maps to -100.
     */
    private long queryContainerIdFromDB(SQLiteDatabase db, RomPreinstallAppData data) {
        if (data.isInFolder()) {
            return DatabaseHelper.queryIdByTitle(db, data.getFoldeTitle());
        }
        return -100;
    }

    // Reads the indicator color and folder dot setting from the provision provider and stores them.
    private void queryIndicatorInfo() {
        // Provider access is a blocking cross-process call, so it must not run on the UI thread.
        Preconditions.assertNonUiThread();
        Uri uri = Uri.parse("content://com.android.provision.provider/dotinfo");
        Cursor cursor = null;
        ContentProviderClient unstableProvider = null;
        try {
            // With an unstable client, the death of the provider process surfaces as an exception
            // caught below. A null client or an empty cursor leaves the color, the flag and the
            // stored settings unchanged.
            unstableProvider = this.mContentResolver.acquireUnstableContentProviderClient(uri);
            if (unstableProvider != null) {
                cursor = unstableProvider.query(uri, null, null, null, null);
                // Only the first row is read. A missing column (index -1) or an unparsable color
                // string throws, the exception is caught and logged, and because the saves come
                // later nothing is persisted in that case.
                if (cursor != null && cursor.moveToFirst()) {
                    String colorStr = cursor.getString(cursor.getColumnIndex("color"));
                    setIndicatorColor(Color.parseColor(colorStr));
                    boolean canFolderShowIndicator = cursor.getInt(cursor.getColumnIndex("folderDot")) == 1;
                    setCanFolderShowIndicator(canFolderShowIndicator);
                    String configId = cursor.getString(cursor.getColumnIndex("configId"));
                    saveConfigId(configId);
                    // Must come after both setters, because it persists the values it reads back
                    // through getIndicatorColor and canFolderShowIndicator.
                    saveIndicatorInfoConfig();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("queryIndicatorInfo, mIndicatorColor=");
                    stringBuilder.append(colorStr);
                    stringBuilder.append(", mCanFolderShowIndicator=");
                    stringBuilder.append(canFolderShowIndicator());
                    stringBuilder.append(", confingId=");
                    stringBuilder.append(configId);
                    Log.d("Launcher.NewInstallIndicatorController", stringBuilder.toString());
                }
            }
        } catch (Exception e) {
            Log.d("Launcher.NewInstallIndicatorController", "queryIndicatorInfo", e);
        } finally {
            // Runs on every path, exceptions included, so both the cursor and the provider client
            // are always released.
            if (cursor != null) {
                cursor.close();
            }
            if (unstableProvider != null) {
                unstableProvider.release();
            }
        }
    }

    /**
     * Appends one RomPreinstallAppData per provider row. Rows for which build returns null are
     * logged but not added, and an exception partway through keeps the entries already appended.
     */
    private void queryPreinstallAppDatas() {
        Preconditions.assertNonUiThread();
        Uri uri = Uri.parse("content://com.android.provision.provider/appdata");
        Cursor cursor = null;
        ContentProviderClient unstableProvider = null;
        try {
            unstableProvider = this.mContentResolver.acquireUnstableContentProviderClient(uri);
            if (unstableProvider != null) {
                cursor = unstableProvider.query(uri, null, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    RomPreinstallAppData preinstallAppData = RomPreinstallAppData.build(cursor);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("queryPreinstallAppDatas, preinstallAppData=");
                    stringBuilder.append(preinstallAppData);
                    Log.d("Launcher.NewInstallIndicatorController", stringBuilder.toString());
                    if (preinstallAppData != null) {
                        this.mRomPreinstallAppDatas.add(preinstallAppData);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("Launcher.NewInstallIndicatorController", "queryPreinstallAppDatas", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (unstableProvider != null) {
                unstableProvider.release();
            }
        }
    }

    // Returns only the exactly matching component if found, otherwise all app entries of the package.
    private LongSparseArray queryRomPreinstallAppIdsMapFromDB(SQLiteDatabase db, RomPreinstallAppData preinstallAppData) {
        LongSparseArray ids = new LongSparseArray();
        Cursor cursor = null;
        try {
            // Selects the package's rows whose itemType is 0, 11 or 17 or whose itemFlags has its
            // lowest bit set, and reads _id, container and intent as columns 0 to 2.
            cursor = db.query("favorites", new String[]{"_id", "container", "intent"}, "iconPackage=? AND (" + "itemType" + " IN (0, 11, 17) OR " + "itemFlags" + "&1!" + "= 0)", new String[]{preinstallAppData.getPackageName()}, null, null, null);
            if (cursor == null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("queryRomPreinstallAppIdsMapFromDB, cursor is null, packageName=");
                stringBuilder.append(preinstallAppData.getPackageName());
                Log.d("Launcher.NewInstallIndicatorController", stringBuilder.toString());
            }
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                long container = cursor.getLong(1);
                String intent = cursor.getString(2);
                // A row whose intent contains the entry's short component name wins outright: the
                // rows collected before it are dropped and only that row is returned. A null
                // intent counts as no match. Example: row 5 for another activity followed by
                // matching row 8 returns only {8}; with no match, both rows are returned.
                if (intent == null || !intent.contains(preinstallAppData.getShortComponentName())) {
                    ids.put(id, container);
                } else {
                    LongSparseArray matchedId = new LongSparseArray();
                    matchedId.put(id, container);
                    return matchedId;
                }
            }
        } catch (Exception e) {
            Log.e("Launcher.NewInstallIndicatorController", "queryRomPreinstallAppIdsMapFromDB", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    private void saveConfigId(String configId) {
        // Writing Settings.Global requires the WRITE_SECURE_SETTINGS permission. A
        // SecurityException thrown here is caught in queryIndicatorInfo, so
        // saveIndicatorInfoConfig is skipped.
        Settings.Global.putString(this.mContentResolver, "newInstallIndicatorConfigId", configId);
    }

    /**
     * Persists the color and the folder flag, so a later init(false) can restore them without
     * querying the provider.
     */
    private void saveIndicatorInfoConfig() {
        PreferenceUtils.putInt(Application.getInstance(), "new_intall_indicator_color", getIndicatorColor());
        PreferenceUtils.putBoolean(Application.getInstance(), "can_folder_show_indicator", canFolderShowIndicator());
    }

    /**
     * Applies each preinstall entry to the set in list order through NewInstalledShortcutConsumer,
     * then logs the package of every shortcut left in the set.
     */
    private void updateNewInstalledShortcutInfosFromProvider(HashSet<ShortcutInfo> newInstalledShortcutInfos, HashSet<ShortcutInfo> shortcutInfos) {
        Utilities.stream(this.mRomPreinstallAppDatas).forEach(new NewInstalledShortcutConsumer(this, newInstalledShortcutInfos, shortcutInfos));
        Iterator it = newInstalledShortcutInfos.iterator();
        while (it.hasNext()) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) it.next();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("updateNewInstalledShortcutInfosFromProvider, need show indicator, pkg=");
            stringBuilder.append(shortcutInfo.getPackageName());
            Log.d("Launcher.NewInstallIndicatorController", stringBuilder.toString());
        }
    }

    /**
     * Per-entry step: an entry flagged to show the indicator adds its matching shortcuts, and any
     * other entry removes them, so an unflagged entry can also clear a shortcut seeded from the
     * recommend or game folder. Null entries change nothing.
     */
    public /* synthetic */ void _lambda$updateNewInstalledShortcutInfosFromProvider$0$GlobalNewInstallIndicatorController(HashSet<ShortcutInfo> newInstalledShortcutInfos, HashSet<ShortcutInfo> shortcutInfos, RomPreinstallAppData preinstallAppData) {
            if (preinstallAppData != null) {
                if (preinstallAppData.isShowNewInstallIndicator()) {
                    newInstalledShortcutInfos.addAll(getShortcutInfosByRomPreinstallApp(preinstallAppData, shortcutInfos));
                } else {
                    newInstalledShortcutInfos.removeAll(getShortcutInfosByRomPreinstallApp(preinstallAppData, shortcutInfos));
                }
            }
    }

    public HashSet<ShortcutInfo> getNewInstalledShortcutInfos(Collection<FolderInfo> folders, HashSet<ShortcutInfo> shortcutInfos) {
        HashSet<ShortcutInfo> newInstalledShortcutInfos = getRecommendAndGameFolderContents(folders);
        // With no preinstall data, because init(true) has not run or the provider returned no
        // rows, the result is just the recommend and game folder contents.
        if (!this.mRomPreinstallAppDatas.isEmpty()) {
            updateNewInstalledShortcutInfosFromProvider(newInstalledShortcutInfos, shortcutInfos);
        }
        return newInstalledShortcutInfos;
    }

    @Override
    public void init(boolean needUpdate) {
        // The needUpdate path reads fresh values from the provider, persists them and loads the
        // preinstall list. The other path restores only the color and the flag, falling back to a
        // fixed default color and to false when nothing has been stored.
        if (needUpdate) {
            queryIndicatorInfo();
            queryPreinstallAppDatas();
            return;
        }
        setIndicatorColor(PreferenceUtils.getInt(Application.getInstance(), "new_intall_indicator_color", -13257474));
        setCanFolderShowIndicator(PreferenceUtils.getBoolean(Application.getInstance(), "can_folder_show_indicator", false));
    }

    @Override
    public void updateRomPreintallAppsPositionInDB(SQLiteDatabase sqLiteDatabase) {
        // Container cache for this pass only, shared by every entry so that entries with the same
        // container do not repeat the folder lookup.
        HashMap<String, Long> containerIdsInDb = new HashMap<>();
        Iterator it = this.mRomPreinstallAppDatas.iterator();
        while (it.hasNext()) {
            RomPreinstallAppData data = (RomPreinstallAppData) it.next();
            long containerId = getContainerId(sqLiteDatabase, containerIdsInDb, data);
            // If the resolved container fails isContainerIdValid, the entry is only logged and
            // none of its rows are touched.
            if (!Favorites.isContainerIdValid(containerId)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("updateRomPreintallAppsPositionInDB, preinstallAppData newContainerId don't exist, preinstallAppData=");
                stringBuilder.append(data);
                Log.d("Launcher.NewInstallIndicatorController", stringBuilder.toString());
            } else {
                LongSparseArray ids = queryRomPreinstallAppIdsMapFromDB(sqLiteDatabase, data);
                // Each existing row already in the target container is left alone. A row in
                // another container is moved into the folder, at position queryFolderSize, for a
                // folder entry, or deleted for an entry outside a folder. Example: a folder entry
                // resolved to 42 with rows {7 in -100, 9 in 42} moves row 7 into 42 and leaves row
                // 9.
                if (ids.size() != 0) {
                    for (int i = 0; i < ids.size(); i++) {
                        long id = ids.keyAt(i);
                        long oldContainerId = ((Long) ids.valueAt(i)).longValue();
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("updateRomPreintallAppsPositionInDB, preinstallAppData=");
                        stringBuilder2.append(data);
                        stringBuilder2.append(", id=");
                        stringBuilder2.append(id);
                        stringBuilder2.append(", oldContainerId=");
                        stringBuilder2.append(oldContainerId);
                        stringBuilder2.append(", newContainerId=");
                        stringBuilder2.append(containerId);
                        Log.d("Launcher.NewInstallIndicatorController", stringBuilder2.toString());
                        if (oldContainerId != containerId) {
                            if (data.isInFolder()) {
                                DatabaseHelper.updateItemContainer(sqLiteDatabase, id, containerId, DatabaseHelper.queryFolderSize(sqLiteDatabase, containerId));
                            } else {
                                LauncherProvider.safelyDeleteFromDB(sqLiteDatabase, "favorites", "_id=?", new String[]{Long.toString(id)});
                            }
                        }
                    }
                } else if (data.isInFolder()) {
                    insertAppShortcutToDB(sqLiteDatabase, containerId, data);
                    StringBuilder stringBuilder3 = new StringBuilder();
                    stringBuilder3.append("insertAppShortcutToDB, packageName=");
                    stringBuilder3.append(data.getPackageName());
                    stringBuilder3.append(", newContainerId=");
                    stringBuilder3.append(containerId);
                    Log.d("Launcher.NewInstallIndicatorController", stringBuilder3.toString());
                }
            }
        }
    }

    /**
     * Holder class: the JVM initializes it, and so builds INSTANCE, once and thread-safely on the
     * first getController call.
     */
    private static class GlobalNewInstallIndicatorControllerInner {
        private static final GlobalNewInstallIndicatorController INSTANCE = new GlobalNewInstallIndicatorController();
    }
}
