/*
 * Loads the home screen from the favorites content provider and keeps it in step with package
 * events. startLoader runs a LoaderTask on the background thread. The task lists the visible
 * launcher activities of every user profile, matches desktop, hotseat, folder and placeholder rows
 * against them, deletes the rows of missing apps and records each used desktop cell. It then gives
 * every unplaced activity the first free cell and inserts a row for it. Results are bound on the
 * main thread through weakly held Callbacks; package events enqueue update tasks, place new apps
 * incrementally or restart the loader.
 */
package com.miui.home.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;
import android.util.LongSparseArray;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.library.compat.LauncherAppsCompat;
import com.miui.home.library.compat.UserManagerCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

public class LauncherModel {
    private static final String TAG = "Launcher.Model";
    private final Application mApp;
    /**
     * Held weakly so the model does not keep the launcher alive. It is written and read under the
     * model's lock.
     */
    private WeakReference<Callbacks> mCallbacks;
    /**
     * Main-thread handler: package callbacks arrive on it, and all binding is posted to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The most recent load. Starting a new one stops this one, so only the newest load binds.
     */
    private LoaderTask mLoaderTask;

    public interface Callbacks {
        void startBinding();

        void bindItems(ArrayList<ItemInfo> items);

        void finishBindingItems();

        void bindCategoryAdded();

        void bindCategoryUpdate(int categoryId);

        void bindCategoryRemoved();

        void bindCategoryNameUpdate();

        void bindCategoryOrderUpdate();
        void bindNewInstalledApps(HashSet<String> packages);
        void bindAppsUpdated(ArrayList<AppInfo> apps);
        void bindAppWidgetUpdated(ArrayList<LauncherAppWidgetInfo> widgets);
    }

    public LauncherModel(Application app) {
        this.mApp = app;
        // Package events are delivered on the main thread through mHandler. Registration happens
        // once, in the constructor.
        app.getSystemService(LauncherApps.class).registerCallback(new LauncherAppsCallback(), this.mHandler);
    }

    /**
     * Must run before startLoader: each task captures the reference that is current when it is
     * created, and a task holding null binds nothing.
     */
    public void initialize(Callbacks callbacks) {
        synchronized (this) {
            this.mCallbacks = new WeakReference<>(callbacks);
        }
    }

    public void startLoader() {
        synchronized (this) {
            if (this.mLoaderTask != null) {
                // Stopping only sets a flag. The old task still runs to the end and writes its
                // database changes, but its bind and widget posts check the flag and skip.
                this.mLoaderTask.stopLocked();
            }
            this.mLoaderTask = new LoaderTask(this.mCallbacks);
            BackgroundThread.post(this.mLoaderTask);
        }
    }

    public class LauncherAppsCallback extends LauncherApps.Callback {
        @Override
        public void onPackageAdded(String packageName, UserHandle user) {
            enqueueModelUpdateTask(new com.miui.home.launcher.model.CacheDataUpdatedTask(user, new HashSet<>(java.util.Collections.singleton(packageName))));
            BackgroundThread.post(() -> addPackageItems(packageName, user));
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.PackageAddMessage(packageName));
        }

        @Override
        public void onPackageChanged(String packageName, UserHandle user) {
            enqueueModelUpdateTask(new com.miui.home.launcher.model.CacheDataUpdatedTask(user, new HashSet<>(java.util.Collections.singleton(packageName))));
            BackgroundThread.post(new LauncherModelLauncherAppsCallbackPackageChangedRunnable(this, packageName));
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.PackageChangedMessage(packageName));
        }

        @Override
        public void onPackageRemoved(String packageName, UserHandle user) {
            // No rows are changed here. Only a bound Launcher is told, and it is told on the main
            // thread.
            mHandler.post(() -> bindPackageRemoved(packageName, user));
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(new com.miui.home.launcher.common.messages.PackageRemoveMessage(packageName));
        }

        @Override
        public void onPackagesAvailable(String[] packageNames, UserHandle user, boolean replacing) {
            // Any change in availability rebuilds the whole model rather than updating single
            // items.
            startLoader();
        }

        @Override
        public void onPackagesUnavailable(String[] packageNames, UserHandle user, boolean replacing) {
            startLoader();
        }

        /**
         * A changed package is handled by a full reload, not an incremental update.
         */
        void handlePackageChanged(String packageName) {
            Log.d(TAG, "package changed: " + packageName);
            startLoader();
        }
    }

    public class LoaderTask implements Runnable {
        private final WeakReference<Callbacks> mCallbacks;
        /**
         * Set by stopLocked from another thread. Both accessors synchronize on the task, so the
         * change is seen across threads.
         */
        private boolean mStopped;

        LoaderTask(WeakReference<Callbacks> callbacks) {
            this.mCallbacks = callbacks;
        }

        public synchronized void stopLocked() {
            this.mStopped = true;
        }

        private synchronized boolean isStopped() {
            return this.mStopped;
        }

        @Override
        public void run() {
            com.miui.home.launcher.russia.RussiaPreInstallFixIconPackageUtils.fixIconPackage();
            // Keyed by component and user, in the order the profiles and activity lists return
            // them. This order decides which unplaced app gets which free cell.
            LinkedHashMap<ComponentKey, LauncherActivityInfo> activities = new LinkedHashMap<>();
            AppFilter appFilter = AppFilter.newInstance();
            LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(mApp);
            for (UserHandle user : UserManagerCompat.getInstance(mApp).getUserProfiles()) {
                for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                    if (appFilter.shouldShowApp(info.getComponentName()) && !LauncherHideApp.isHideApp(ComponentKey.from(info))) {
                        activities.put(ComponentKey.from(info), info);
                    }
                }
            }
            // A copy that nothing removes from. Pair rows look their app up here, so an app
            // already placed on its own can still lead a pair, while every other lookup removes
            // from activities so that one app gets one icon.
            HashMap<ComponentKey, LauncherActivityInfo> installed = new HashMap<>(activities);
            ContentResolver resolver = mApp.getContentResolver();
            ArrayList<ItemInfo> items = new ArrayList<>();
            // Cells are recorded as "screen:x:y" strings; for example, "2:3:1" is screen 2, column
            // 3, row 1.
            HashSet<String> occupied = new HashSet<>();
            // Apps whose rows were dropped for lying outside the grid. They are placed again below
            // like new apps but are not reported as newly installed.
            HashSet<ComponentName> relocated = new HashSet<>();
            Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "container=? AND itemType IN (?,?)",
                    new String[]{String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP), String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_APPLICATION),
                            String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT)},
                    "screen, cellY, cellX");
            // Without a cursor the task ends here, so nothing is bound and no widget is loaded.
            if (cursor == null) {
                return;
            }
            try {
                while (cursor.moveToNext()) {
                    ShortcutInfo dbItem = new ShortcutInfo();
                    dbItem.load(cursor);
                    if (dbItem.itemType == LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT) {
                        // A shortcut row outside the current grid is skipped but left in the
                        // database, unlike an app row.
                        if (dbItem.cellX < DeviceConfig.getCellCountX() && dbItem.cellY < DeviceConfig.getCellCountY()) {
                            // A toggle id of 0 or more takes the toggle's image. Otherwise the
                            // icon comes from the row's iconPackage, falling back to the default
                            // activity icon.
                            dbItem.setIconDrawable(dbItem.getToggleId() >= 0 ? ToggleManager.getImageDrawable(mApp, dbItem.getToggleId()) : loadShortcutIcon(cursor.getString(cursor.getColumnIndexOrThrow("iconPackage"))));
                            occupied.add(dbItem.screenId + ":" + dbItem.cellX + ":" + dbItem.cellY);
                            items.add(dbItem);
                        }
                        continue;
                    }
                    // An app row outside the grid, for example cellX 5 on a 4-column grid, is
                    // deleted, and its app is placed again in a free cell.
                    if (dbItem.cellX >= DeviceConfig.getCellCountX() || dbItem.cellY >= DeviceConfig.getCellCountY()) {
                        resolver.delete(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, dbItem.id), null, null);
                        relocated.add(dbItem.getComponentName());
                        continue;
                    }
                    LauncherActivityInfo info = dbItem.getExtraPairPackageName() != null ? installed.get(new ComponentKey(dbItem.getComponentName(), dbItem.getUser())) : activities.remove(new ComponentKey(dbItem.getComponentName(), dbItem.getUser()));
                    // A second plain row for the same app also finds null, because the first row
                    // removed the app, and is deleted like a row of a missing app.
                    if (info == null) {
                        Log.d(TAG, "remove item of missing app " + dbItem.getComponentName());
                        resolver.delete(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, dbItem.id), null, null);
                        continue;
                    }
                    AppInfo appInfo = new AppInfo(mApp, info, info.getUser());
                    appInfo.id = dbItem.id;
                    appInfo.container = dbItem.container;
                    appInfo.screenId = dbItem.screenId;
                    appInfo.cellX = dbItem.cellX;
                    appInfo.cellY = dbItem.cellY;
                    appInfo.itemFlags = dbItem.itemFlags;
                    appInfo.mIconType = dbItem.mIconType;
                    appInfo.spanX = dbItem.spanX;
                    appInfo.spanY = dbItem.spanY;
                    // The origin cell is marked separately as well as in the span loop, so a row
                    // with a span of 0 still marks one cell.
                    occupied.add(appInfo.screenId + ":" + appInfo.cellX + ":" + appInfo.cellY);
                    for (int x = appInfo.cellX; x < appInfo.cellX + appInfo.spanX; x++) {
                        for (int y = appInfo.cellY; y < appInfo.cellY + appInfo.spanY; y++) {
                            occupied.add(appInfo.screenId + ":" + x + ":" + y);
                        }
                    }
                    items.add(asPairIfNeed(mApp, appInfo, dbItem));
                }
            } finally {
                cursor.close();
            }
            // Order matters: each loader below removes the apps it places from activities, so
            // whatever is left afterwards is the set of unplaced apps. An app already taken by a
            // desktop row finds nothing in the hotseat, and its hotseat row is deleted.
            loadHotSeats(resolver, activities, items);
            ArrayList<LauncherAppWidgetInfo> appWidgets = loadAppWidgets(resolver, occupied);
            loadMaMls(resolver, items, occupied);
            loadFolders(mApp, activities, items, occupied);
            loadGadgets(resolver, items, occupied);
            loadProgressShortcuts(resolver, activities, items, occupied);
            loadMarketAutoInstalls(resolver, activities, items, occupied);
            // False only on the very first load. In that case every app placed below belongs to
            // the initial layout and none is reported as new.
            boolean hadItems = PreferenceUtils.getBoolean(mApp, "pref_key_workspace_loaded", false);
            PreferenceUtils.putBoolean(mApp, "pref_key_workspace_loaded", true);
            HashSet<String> newInstalled = new HashSet<>();
            int cellCountX = DeviceConfig.getCellCountX();
            int cellCountY = DeviceConfig.getCellCountY();
            int position = 0;
            for (LauncherActivityInfo info : activities.values()) {
                AppInfo appInfo = new AppInfo(mApp, info, info.getUser());
                // Position p maps to screen p / (X * Y), column p % X and row (p / X) % Y. For
                // example, on a 4 x 5 grid p = 23 gives screen 1, column 3, row 0. Occupied cells
                // are skipped, and since p never resets, apps fill free cells in order from screen
                // 0.
                while (occupied.contains((position / (cellCountX * cellCountY)) + ":" + (position % cellCountX) + ":" + ((position / cellCountX) % cellCountY))) {
                    position++;
                }
                appInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                appInfo.screenId = position / (cellCountX * cellCountY);
                appInfo.cellX = position % cellCountX;
                appInfo.cellY = (position / cellCountX) % cellCountY;
                // The new cell is not added to occupied, so advancing past it here is what keeps
                // the next app out of it.
                position++;
                ContentValues values = new ContentValues();
                appInfo.onAddToDatabase(values);
                Uri uri = resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
                // If the insert fails, the app is left out of this load entirely.
                if (uri != null) {
                    appInfo.id = ContentUris.parseId(uri);
                    items.add(appInfo);
                    if (hadItems && !relocated.contains(info.getComponentName())) {
                        newInstalled.add(appInfo.getPackageName());
                    }
                }
            }
            // On IS_MMETMA_LAUNCHER builds, the first load also marks chosen preinstalled
            // shortcuts as new.
            if (miuix.os.Build.IS_MMETMA_LAUNCHER) updateRomPreinstallNewInstalled(mApp, items, !hadItems);
            checkUserGameFolders(mApp, items);
            // Binding runs on the main thread. It is skipped when the launcher is gone or a newer
            // load has stopped this task, but the database changes above remain either way.
            mHandler.post(() -> {
                Callbacks callbacks = this.mCallbacks == null ? null : this.mCallbacks.get();
                if (callbacks != null && !isStopped()) {
                    callbacks.startBinding();
                    callbacks.bindItems(items);
                    callbacks.finishBindingItems();
                    if (!newInstalled.isEmpty()) {
                        callbacks.bindNewInstalledApps(newInstalled);
                    }
                }
            });
            // Each widget gets its own main-thread post after the item bind, so items are bound
            // before any widget. The start time is taken at posting, so the logged time includes
            // the wait in the queue.
            for (LauncherAppWidgetInfo appWidget : appWidgets) {
                mHandler.post(new LauncherModelLoaderTaskLoadAppWidgetRunnable(this, appWidget, SystemClock.uptimeMillis()));
            }
        }

        /**
         * Only a Callbacks that is the Launcher itself receives widgets; any other implementation
         * never gets them.
         */
        void doLoadAppWidget(LauncherAppWidgetInfo info, long startTime) {
            Callbacks callbacks = this.mCallbacks == null ? null : this.mCallbacks.get();
            if (callbacks instanceof Launcher && !isStopped()) {
                ((Launcher) callbacks).doAddAppWidget(info);
                Log.d(TAG, "load widget " + info.appWidgetId + " in " + (SystemClock.uptimeMillis() - startTime) + "ms");
            }
        }
    }

    /**
     * Posts straight to the background thread without any readiness check.
     */
    public void runOnWorkerThreadAndCheckForReady(Runnable runnable) {
        BackgroundThread.post(runnable);
    }

    /**
     * Any intent that reaches here reloads the whole model; the launcher and user arguments are
     * not used.
     */
    public void onReceiveBackground(Launcher launcher, Intent intent, UserHandle user) {
        Log.d(TAG, "onReceiveBackground " + intent.getAction() + " " + intent.getData());
        startLoader();
    }

    /**
     * Hotseat rows keep only their id, container and cellX, and they mark no desktop cells. A row
     * whose app is missing or already placed is deleted. Rows are read in cellX order.
     */
    void loadHotSeats(ContentResolver resolver, LinkedHashMap<ComponentKey, LauncherActivityInfo> activities, ArrayList<ItemInfo> items) {
        Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "container=? AND itemType=?",
                new String[]{String.valueOf(LauncherSettings.Favorites.CONTAINER_HOTSEAT), String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_APPLICATION)}, "cellX");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ShortcutInfo dbItem = new ShortcutInfo();
                dbItem.load(cursor);
                LauncherActivityInfo info = activities.remove(new ComponentKey(dbItem.getComponentName(), dbItem.getUser()));
                if (info == null) {
                    resolver.delete(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, dbItem.id), null, null);
                    continue;
                }
                AppInfo appInfo = new AppInfo(mApp, info, info.getUser());
                appInfo.id = dbItem.id;
                appInfo.container = dbItem.container;
                appInfo.cellX = dbItem.cellX;
                items.add(appInfo);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads widget rows from every container, marks their spans as occupied and returns them
     * unbound for later posting. load replaces the -1 passed to the constructor with the stored
     * id. No widget row is deleted here.
     */
    ArrayList<LauncherAppWidgetInfo> loadAppWidgets(ContentResolver resolver, HashSet<String> occupied) {
        ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<>();
        Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "itemType=?",
                new String[]{String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET)}, "screen, cellY, cellX");
        if (cursor == null) {
            return appWidgets;
        }
        try {
            while (cursor.moveToNext()) {
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1);
                info.load(cursor);
                for (int x = info.cellX; x < info.cellX + info.spanX; x++) {
                    for (int y = info.cellY; y < info.cellY + info.spanY; y++) {
                        occupied.add(info.screenId + ":" + x + ":" + y);
                    }
                }
                appWidgets.add(info);
            }
        } finally {
            cursor.close();
        }
        return appWidgets;
    }
    /**
     * init is always called before the task is posted, giving it the shared background lists and
     * an executor that runs work on the main thread.
     */
    public interface ModelUpdateTask extends Runnable {
        void init(LauncherModel launcherModel, AllAppsList allAppsList, AllCategoryList allCategoryList, Executor uiExecutor);
    }

    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }

    /**
     * Shared by all update tasks, which receive them only through init.
     */
    private final AllAppsList mBgAllAppsList = new AllAppsList(AppFilter.newInstance());
    private final AllCategoryList mBgAllCategoryList = new AllCategoryList();

    public void enqueueModelUpdateTask(ModelUpdateTask task) {
        task.init(this, this.mBgAllAppsList, this.mBgAllCategoryList, this.mHandler::post);
        BackgroundThread.post(task);
    }

    public AllCategoryList getAllCategoryList() {
        return this.mBgAllCategoryList;
    }

    /**
     * Null before initialize, or once the callbacks have been garbage collected.
     */
    public Callbacks getCallback() {
        synchronized (this) {
            return this.mCallbacks == null ? null : this.mCallbacks.get();
        }
    }

    /**
     * The item changes in memory at once and its row changes later on the background thread, so
     * the database can briefly still show the old place.
     */
    public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screenId, int cellX, int cellY) {
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screenId);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, item.id);
        BackgroundThread.post(() -> resolver.update(uri, values, null, null));
    }

    /**
     * The launcher is told before the row is deleted; the item object itself is not changed.
     */
    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        if (context instanceof Launcher) ((Launcher) context).onItemDeleted(item);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, item.id);
        BackgroundThread.post(() -> resolver.delete(uri, null, null));
    }

    /**
     * Two passes. The first reads folder rows on the desktop and hotseat and marks desktop spans.
     * The second reads every app row with a container of 0 or more and adds it to the folder whose
     * id equals that container.
     */
    static void loadFolders(Application app, LinkedHashMap<ComponentKey, LauncherActivityInfo> activities, ArrayList<ItemInfo> items, HashSet<String> occupied) {
        ContentResolver resolver = app.getContentResolver();
        LongSparseArray<FolderInfo> folders = new LongSparseArray<>();
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "(container=? OR container=?) AND itemType IN (?,21)",
                new String[]{String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP), String.valueOf(LauncherSettings.Favorites.CONTAINER_HOTSEAT), String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_USER_FOLDER)},
                "screen, cellY, cellX")) {
            while (cursor != null && cursor.moveToNext()) {
                FolderInfo folderInfo = new FolderInfo();
                folderInfo.load(cursor);
                folders.put(folderInfo.id, folderInfo);
                // Hotseat folders mark no cells: the container test sits in the outer loop's
                // condition, so for them the loop ends at once.
                for (int x = folderInfo.cellX; folderInfo.container == LauncherSettings.Favorites.CONTAINER_DESKTOP && x < folderInfo.cellX + folderInfo.spanX; x++) for (int y = folderInfo.cellY; y < folderInfo.cellY + folderInfo.spanY; y++) occupied.add(folderInfo.screenId + ":" + x + ":" + y);
                items.add(folderInfo);
            }
        }
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "container>=0 AND itemType=?",
                new String[]{String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_APPLICATION)}, "container, cellX")) {
            while (cursor != null && cursor.moveToNext()) {
                ShortcutInfo dbItem = new ShortcutInfo();
                dbItem.load(cursor);
                FolderInfo folderInfo = folders.get(dbItem.container);
                LauncherActivityInfo info = activities.remove(new ComponentKey(dbItem.getComponentName(), dbItem.getUser()));
                // A child whose folder was not loaded, or whose app is missing or already placed,
                // is deleted. Its folder stays even if it ends up empty.
                if (folderInfo == null || info == null) {
                    Log.d(TAG, "remove folder item " + dbItem.getComponentName());
                    resolver.delete(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, dbItem.id), null, null);
                    continue;
                }
                AppInfo appInfo = new AppInfo(app, info, info.getUser());
                appInfo.id = dbItem.id;
                // Children are added in cellX order within each folder, as the query sorts them.
                folderInfo.contents.add(appInfo);
                appInfo.container = dbItem.container;
                appInfo.cellX = dbItem.cellX;
            }
        }
    }

    /**
     * Updates one row by its id, in the background, with the values exactly as given.
     */
    public static void updateItemInDatabase(Context context, long id, ContentValues values) {
        BackgroundThread.post(() -> context.getContentResolver().update(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, id), values, null, null));
    }

    /**
     * Runs on the caller's thread, unlike the other writers, so the new id is set when this
     * returns. A failed insert leaves item.id unchanged.
     */
    public static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        Uri uri = context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        if (uri != null) {
            item.id = ContentUris.parseId(uri);
        }
    }

    /**
     * Falls back to the default activity icon when no package is named or when that package is not
     * installed.
     */
    private Drawable loadShortcutIcon(String iconPackage) {
        PackageManager packageManager = this.mApp.getPackageManager();
        if (iconPackage != null) {
            try {
                return packageManager.getApplicationIcon(iconPackage);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "no icon package " + iconPackage);
            }
        }
        return packageManager.getDefaultActivityIcon();
    }

    /**
     * Writes every column the item provides, not only the ones that changed.
     */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        updateItemInDatabase(context, item.id, values);
    }

    // an installed app takes the place and the row of its placeholder; null while it is not installed
    static AppInfo replaceWithInstalledApp(LinkedHashMap<ComponentKey, LauncherActivityInfo> activities, ShortcutInfo info) {
        for (ComponentKey key : activities.keySet()) {
            if (key.componentName.getPackageName().equals(info.getPackageName()) && key.user.equals(info.user)) {
                LauncherActivityInfo installed = activities.remove(key);
                AppInfo appInfo = new AppInfo(Application.getInstance(), installed, installed.getUser());
                appInfo.id = info.id;
                appInfo.container = info.container;
                appInfo.screenId = info.screenId;
                appInfo.cellX = info.cellX;
                appInfo.cellY = info.cellY;
                updateItemInDatabase(Application.getInstance(), appInfo);
                return appInfo;
            }
        }
        return null;
    }

    /**
     * Progress rows mark only their origin cell. Every row keeps its cell either way, and the
     * progress manager is told of each one still downloading and of each one whose app has
     * arrived.
     */
    static void loadProgressShortcuts(ContentResolver resolver, LinkedHashMap<ComponentKey, LauncherActivityInfo> activities, ArrayList<ItemInfo> items, HashSet<String> occupied) {
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "container=? AND itemType=?",
                new String[]{String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP), "11"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                com.miui.home.launcher.progress.ProgressShortcutInfo info = new com.miui.home.launcher.progress.ProgressShortcutInfo();
                info.load(cursor);
                occupied.add(info.screenId + ":" + info.cellX + ":" + info.cellY);
                // the downloaded app takes the place of its progress icon
                AppInfo appInfo = replaceWithInstalledApp(activities, info);
                if (appInfo != null) {
                    items.add(appInfo);
                    com.miui.home.launcher.progress.ProgressManager.getManager(Application.getInstance()).removeProgressingInfo(info.getPackageName());
                    continue;
                }
                items.add(info);
                com.miui.home.launcher.progress.ProgressManager.getManager(Application.getInstance()).addProgressingInfo(info);
            }
        }
    }

    // MaMlWidgetInfo.load reads title, appWidgetId, uri, label and product_id at the indices 2, 9, 15, 22 and 25
    static final String[] MAML_PROJECTION = {"_id", "itemType", "title", "container", "screen", "cellX", "cellY", "spanX", "spanY",
            "appWidgetId", "NULL", "NULL", "NULL", "NULL", "NULL", "uri", "NULL", "NULL", "NULL", "NULL", "NULL", "NULL", "label",
            "NULL", "NULL", "product_id"};

    /**
     * The projection fills the unused slots with NULL so the columns load reads stay at their
     * fixed positions. status is 1 when resPath names an existing file, and 0 otherwise, including
     * when the path is empty.
     */
    void loadMaMls(ContentResolver resolver, ArrayList<ItemInfo> items, HashSet<String> occupied) {
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, MAML_PROJECTION, "container=? AND itemType=?",
                new String[]{String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP), String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_MAML)},
                "screen, cellY, cellX")) {
            while (cursor != null && cursor.moveToNext()) {
                com.miui.home.launcher.maml.MaMlWidgetInfo info = new com.miui.home.launcher.maml.MaMlWidgetInfo();
                info.load(mApp, cursor);
                info.status = !android.text.TextUtils.isEmpty(info.resPath) && new java.io.File(info.resPath).exists() ? 1 : 0;
                for (int x = info.cellX; x < info.cellX + info.spanX; x++) {
                    for (int y = info.cellY; y < info.cellY + info.spanY; y++) {
                        occupied.add(info.screenId + ":" + x + ":" + y);
                    }
                }
                items.add(info);
            }
        }
    }

    /**
     * Gadget rows are loaded as stored, with no check against the installed apps, and their full
     * spans are marked.
     */
    static void loadGadgets(ContentResolver resolver, ArrayList<ItemInfo> items, HashSet<String> occupied) {
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "container=? AND itemType=?",
                new String[]{String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP), String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_GADGET)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                com.miui.home.launcher.gadget.GadgetInfo info = new com.miui.home.launcher.gadget.GadgetInfo();
                info.load(cursor);
                for (int x = info.cellX; x < info.cellX + info.spanX; x++) {
                    for (int y = info.cellY; y < info.cellY + info.spanY; y++) {
                        occupied.add(info.screenId + ":" + x + ":" + y);
                    }
                }
                items.add(info);
            }
        }
    }

    /**
     * Key for hash sets: two keys are equal when both package and user are equal, and either may
     * be null.
     */
    public static class PackageAndUser {
        public final String packageName;
        public final UserHandle user;

        public PackageAndUser(String packageName, UserHandle user) {
            this.packageName = packageName;
            this.user = user;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PackageAndUser && android.text.TextUtils.equals(this.packageName, ((PackageAndUser) o).packageName)
                    && java.util.Objects.equals(this.user, ((PackageAndUser) o).user);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(this.packageName, this.user);
        }
    }

    // apps the security centre hides; the host fills it, none here
    private static final HashSet<PackageAndUser> sSecurityHideItems = new HashSet<>();

    /**
     * Synchronized on the set itself, so anything that writes to it must lock the same set.
     */
    public static boolean isSecurityHided(PackageAndUser packageAndUser) {
        synchronized (sSecurityHideItems) {
            return sSecurityHideItems.contains(packageAndUser);
        }
    }

    /**
     * The controller is initialised on every load, but shortcuts are marked only on the first one.
     * The scan includes folder contents, and a shortcut already marked new is left as it is.
     */
    static void updateRomPreinstallNewInstalled(Application app, ArrayList<ItemInfo> items, boolean firstLoad) {
        com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController controller = com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController.getController();
        controller.init(false);
        if (!firstLoad) {
            return;
        }
        ArrayList<FolderInfo> folders = new ArrayList<>();
        HashSet<ShortcutInfo> shortcutInfos = new HashSet<>();
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                folders.add((FolderInfo) item);
                shortcutInfos.addAll(((FolderInfo) item).contents);
            } else if (item instanceof ShortcutInfo) {
                shortcutInfos.add((ShortcutInfo) item);
            }
        }
        for (ShortcutInfo info : controller.getNewInstalledShortcutInfos(folders, shortcutInfos)) {
            if (!info.isNewInstalled()) {
                info.setNewInstalled(app, true);
            }
        }
    }

    /**
     * Works like the progress rows, except that a row still waiting gets its icon from iconPackage
     * and is not registered with the progress manager.
     */
    void loadMarketAutoInstalls(ContentResolver resolver, LinkedHashMap<ComponentKey, LauncherActivityInfo> activities, ArrayList<ItemInfo> items, HashSet<String> occupied) {
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "container=? AND itemType=?",
                new String[]{String.valueOf(LauncherSettings.Favorites.CONTAINER_DESKTOP), "17"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                com.miui.home.launcher.marketautoinstall.MarketAutoInstallShortcutInfo info = new com.miui.home.launcher.marketautoinstall.MarketAutoInstallShortcutInfo();
                info.load(cursor);
                occupied.add(info.screenId + ":" + info.cellX + ":" + info.cellY);
                AppInfo appInfo = replaceWithInstalledApp(activities, info);
                if (appInfo != null) {
                    items.add(appInfo);
                    continue;
                }
                info.setIconDrawable(loadShortcutIcon(cursor.getString(cursor.getColumnIndexOrThrow("iconPackage"))));
                items.add(info);
            }
        }
    }

    /**
     * Builds an id-to-folder map of the loaded folders and runs the game-folder check only when
     * the utility says one is needed.
     */
    static void checkUserGameFolders(Application app, ArrayList<ItemInfo> items) {
        java.util.HashMap<Long, FolderInfo> folderInfos = new java.util.HashMap<>();
        for (ItemInfo item : items) {
            if (item instanceof FolderInfo) {
                folderInfos.put(item.id, (FolderInfo) item);
            }
        }
        if (com.miui.home.launcher.commercial.recommend.UserFolderCheckUtils.needToCheckIsGameFolder(app, folderInfos)) {
            com.miui.home.launcher.commercial.recommend.UserFolderCheckUtils.checkForGameFolder(app, folderInfos);
        }
    }

    // a desktop row whose intent names a second app is the app pair of both
    static ShortcutInfo asPairIfNeed(Context context, AppInfo appInfo, ShortcutInfo dbItem) {
        // The partner's user comes from the user id stored in the row's intent, defaulting to the
        // first app's user. If the partner has no launcher activity, the pair is still built with
        // null as its second app, and it takes the first app's row, place, title and icon.
        String pairPackage = dbItem.getExtraPairPackageName();
        if (pairPackage == null) {
            return appInfo;
        }
        UserHandle pairUser = com.miui.home.launcher.common.Utilities.getUserForUserId(context, dbItem.getIntent().getIntExtra(com.miui.home.recents.util.PairUtils.EXTRA_APP_PAIR_USER_ID, appInfo.getUserId()));
        java.util.List<LauncherActivityInfo> pairActivities = LauncherAppsCompat.getInstance(context).getActivityList(pairPackage, pairUser);
        PairShortcutInfo pairInfo = new PairShortcutInfo(appInfo, pairActivities.isEmpty() ? null : new AppInfo(context, pairActivities.get(0), pairUser));
        pairInfo.id = appInfo.id;
        pairInfo.container = appInfo.container;
        pairInfo.screenId = appInfo.screenId;
        pairInfo.cellX = appInfo.cellX;
        pairInfo.cellY = appInfo.cellY;
        pairInfo.user = appInfo.user;
        pairInfo.setTitle(appInfo.getTitle());
        pairInfo.setIconDrawable(appInfo.getIconDrawable());
        return pairInfo;
    }

    /**
     * Only the itemFlags column is written, in the background.
     */
    public static void updateItemFlagAndLaunchCount(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put("itemFlags", item.itemFlags);
        updateItemInDatabase(context, item.id, values);
    }

    // a new package's launcher activities take the first free desktop cells and its waiting widgets are bound; a package
    // the database already names otherwise (its icon, a download placeholder) is placed by the full load
    void addPackageItems(String packageName, UserHandle user) {
        ContentResolver resolver = mApp.getContentResolver();
        HashSet<String> occupied = new HashSet<>();
        boolean hasWidgets = false;
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"iconPackage", "intent", "appWidgetProvider", "container", "screen", "cellX", "cellY", "spanX", "spanY"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Columns 0 and 1 are iconPackage and intent. A substring match in either, on any
                // row, hands the work to a full reload and adds nothing here.
                for (int i = 0; i < 2; i++) {
                    if (cursor.getString(i) != null && cursor.getString(i).contains(packageName)) {
                        startLoader();
                        return;
                    }
                }
                // Column 2 is appWidgetProvider, flattened as package/class, so the trailing slash
                // stops a longer package name from matching.
                hasWidgets |= cursor.getString(2) != null && cursor.getString(2).startsWith(packageName + "/");
                // Only desktop rows mark cells, and a span below 1 counts as 1; for example, spanX
                // 0 at cellX 2 marks column 2.
                for (int x = cursor.getInt(5); cursor.getLong(3) == LauncherSettings.Favorites.CONTAINER_DESKTOP && x < cursor.getInt(5) + Math.max(1, cursor.getInt(7)); x++) {
                    for (int y = cursor.getInt(6); y < cursor.getInt(6) + Math.max(1, cursor.getInt(8)); y++) {
                        occupied.add(cursor.getLong(4) + ":" + x + ":" + y);
                    }
                }
            }
        }
        AppFilter appFilter = AppFilter.newInstance();
        int cellCountX = DeviceConfig.getCellCountX();
        int cellCountY = DeviceConfig.getCellCountY();
        // Placement starts at position 0 on every call, so the package's icons fill the earliest
        // free cells on any screen. The cells taken are not added to occupied, so the position++
        // below is what keeps two activities out of one cell.
        int position = 0;
        ArrayList<ItemInfo> added = new ArrayList<>();
        for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(mApp).getActivityList(packageName, user)) {
            if (!appFilter.shouldShowApp(info.getComponentName()) || LauncherHideApp.isHideApp(ComponentKey.from(info))) {
                continue;
            }
            while (occupied.contains((position / (cellCountX * cellCountY)) + ":" + (position % cellCountX) + ":" + ((position / cellCountX) % cellCountY))) {
                position++;
            }
            AppInfo appInfo = new AppInfo(mApp, info, user);
            appInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            appInfo.screenId = position / (cellCountX * cellCountY);
            appInfo.cellX = position % cellCountX;
            appInfo.cellY = (position / cellCountX) % cellCountY;
            position++;
            // The insert runs synchronously on this background thread, so each id is set before
            // the launcher is asked to bind it.
            addItemToDatabase(mApp, appInfo);
            added.add(appInfo);
        }
        if (hasWidgets) {
            // Widgets of this package that are already placed are refreshed by an update task
            // rather than placed here.
            enqueueModelUpdateTask(new com.miui.home.launcher.model.WidgetsUpdatedTask(packageName));
        }
        Callbacks callbacks = getCallback();
        // Binding is posted only when something was added and the callbacks are the Launcher
        // itself.
        if (!added.isEmpty() && callbacks instanceof Launcher) {
            mHandler.post(new LauncherBindAddedRunnable((Launcher) callbacks, added));
        }
    }

    void bindPackageRemoved(String packageName, UserHandle user) {
        Callbacks callbacks = getCallback();
        if (callbacks instanceof Launcher) {
            ((Launcher) callbacks).bindAppsRemoved(packageName, user);
        }
    }

    // resized app icons: their new places and icon type are saved, then the screen shows them at that size
    static void doResizeAppIconDatabaseWhitUICallback(java.util.HashMap<ShortcutInfo, com.miui.home.launcher.convertsize.ItemPositionInfo> positions, Launcher launcher, java.util.function.Consumer consumer) {
        for (java.util.Map.Entry<ShortcutInfo, com.miui.home.launcher.convertsize.ItemPositionInfo> entry : positions.entrySet()) {
            com.miui.home.launcher.convertsize.ItemPositionInfo position = entry.getValue();
            ContentValues values = new ContentValues();
            values.put("screen", position.getScreenId());
            values.put("cellX", position.getCellX());
            values.put("cellY", position.getCellY());
            values.put("spanX", position.getSpanX());
            values.put("spanY", position.getSpanY());
            values.put("iconType", position.getSpanX() > 1 ? 8 : -1);
            launcher.getContentResolver().update(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, entry.getKey().id), values, null, null);
        }
        launcher.runOnUiThread(() -> positions.entrySet().forEach(consumer));
    }
}
