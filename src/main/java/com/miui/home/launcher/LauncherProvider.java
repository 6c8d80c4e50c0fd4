/*
 * Keeps the launcher's home-screen items in the SQLite table favorites and serves it as a
 * ContentProvider whose URIs name either the whole table or one row by id. DatabaseHelper creates
 * the table on first open, fills it with a default layout, and on upgrade from version 1 derives a
 * screens table from the desktop rows. Its static helpers are called while a layout is parsed:
 * each fills the caller's ContentValues with type, span and profile columns and inserts through
 * safelyInsertDatabase, which turns failures into -1 rather than exceptions. The provider notifies
 * observers of a URI only when an insert added a row or an update or delete changed one.
 */
package com.miui.home.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.Process;

import com.miui.home.R;
import com.miui.home.launcher.defaultlayout.DefaultContext;
import com.miui.home.launcher.defaultlayout.FavoritesNode;
import com.miui.home.library.compat.UserManagerCompat;

import java.net.URISyntaxException;
import java.util.List;

public class LauncherProvider extends ContentProvider {
    private static final String TAG = "Launcher.LauncherProvider";
    private DatabaseHelper mOpenHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 2: a database written at version 1 goes through onUpgrade, and a new one
            // goes through onCreate instead.
            super(context, "launcher.db", null, 2);
            this.mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screen INTEGER,"
                    + "cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,iconType INTEGER,"
                    + "iconPackage TEXT,profileId INTEGER,itemFlags INTEGER NOT NULL DEFAULT 0);");
            // The later columns are added with ALTER TABLE after the CREATE; appWidgetId gets -1
            // in rows that don't set it. loadFavorites must run after all of them exist because
            // the inserted values may name them.
            db.execSQL("ALTER TABLE favorites ADD COLUMN appWidgetId INTEGER NOT NULL DEFAULT -1;");
            db.execSQL("ALTER TABLE favorites ADD COLUMN appWidgetProvider TEXT;");
            db.execSQL("ALTER TABLE favorites ADD COLUMN iconResource TEXT;");
            db.execSQL("ALTER TABLE favorites ADD COLUMN uri TEXT;");
            db.execSQL("ALTER TABLE favorites ADD COLUMN label TEXT;");
            db.execSQL("ALTER TABLE favorites ADD COLUMN product_id TEXT;");
            // SQLiteOpenHelper runs onCreate inside one transaction, so if parsing the default
            // layout throws, the table and any partly loaded items are rolled back together.
            loadFavorites(db);
            // Both calls run only when the build flag is set, and init(true) comes before
            // updateRomPreintallAppsPositionInDB receives this same database.
            if (miuix.os.Build.IS_MMETMA_LAUNCHER) com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController.getController().init(true);
            if (miuix.os.Build.IS_MMETMA_LAUNCHER) com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController.getController().updateRomPreintallAppsPositionInDB(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only a database older than version 2 gets the screens table here; one created at
            // version 2 skips this branch.
            if (oldVersion < 2) {
                upgradeLayout(db);
            }
        }

        private final Context mContext;

        private void loadFavorites(SQLiteDatabase db) {
            // The ROM config parser is tried first; the XML default_workspace is parsed only when
            // no parser is returned or its loadLayout reports 0, so the two layouts are not both
            // loaded. Each source gets its own AppWidgetHost with host id 1024.
            com.miui.home.launcher.install.OthersInRomConfigParser parser = com.miui.home.launcher.install.OthersInRomConfigParser.get(this.mContext, new AppWidgetHost(this.mContext, 1024), com.miui.home.launcher.allapps.LauncherModeController.getCurrentMode());
            if (parser == null || parser.loadLayout(db) == 0)
            new FavoritesNode().parse(new DefaultContext(db, R.xml.default_workspace, this.mContext, new AppWidgetHost(this.mContext, 1024)));
        }

        /**
         * Looks up the package's launchable activities for the current user and returns the one
         * whose class name equals className. If none matches, the first activity of the package is
         * used, so a shortcut is still made. Returns null for an empty package name or a package
         * with no launchable activity.
         */
        public static LauncherActivityInfo getAppShortcutActivityInfo(String packageName, String className, PackageManager packageManager) {
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }
            List<LauncherActivityInfo> infos = Application.getInstance().getSystemService(LauncherApps.class).getActivityList(packageName, Process.myUserHandle());
            if (infos == null || infos.isEmpty()) {
                return null;
            }
            for (LauncherActivityInfo info : infos) {
                if (info.getComponentName().getClassName().equals(className)) {
                    return info;
                }
            }
            return infos.get(0);
        }

        public static long addAppShortcut(SQLiteDatabase db, ContentValues values, PackageManager packageManager, Intent intent, String packageName, String className, boolean retained) {
            ComponentName componentName;
            // A retained item keeps the given component and whatever title the caller put in
            // values; otherwise the installed app decides both, and a package that is not
            // installed is skipped with -1.
            if (retained) {
                componentName = new ComponentName(packageName, className);
            } else {
                LauncherActivityInfo info = getAppShortcutActivityInfo(packageName, className, packageManager);
                if (info == null) {
                    Log.d(TAG, "skip default item of missing app " + packageName);
                    return -1;
                }
                componentName = info.getComponentName();
                values.put("title", info.getLabel().toString());
            }
            intent.setComponent(componentName);
            // setFlags replaces any flags the caller's intent carried, and the intent is stored as
            // a URI string.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", intent.toUri(0));
            values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_APPLICATION);
            values.put("iconPackage", componentName.getPackageName());
            values.put("spanX", 1);
            values.put("spanY", 1);
            // profileId holds the current user's serial number, a number the database can store,
            // rather than the UserHandle itself.
            values.put("profileId", UserManagerCompat.getInstance(Application.getInstance()).getSerialNumberForUser(Process.myUserHandle()));
            // Returns the new row id, or -1 if the insert failed.
            return safelyInsertDatabase(db, LauncherSettings.Favorites.TABLE_NAME, null, values);
        }

        /**
         * Parses the stored URI into an intent; with both package and class given, the intent is
         * made explicit and inserted as is. Without them, http and https links and retained items
         * are kept unchecked. Any other intent must resolve to an activity or the item is skipped
         * with -1, as is a URI that does not parse.
         */
        public static long addUriShortcut(SQLiteDatabase db, ContentValues values, String packageName, String className, String uri, String uriType,
                String iconPackage, String title, String iconResource, boolean retained) {
            Intent intent;
            try {
                intent = Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                Log.w(TAG, "bad uri of default shortcut " + uri);
                return -1;
            }
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                intent.setClassName(packageName, className);
            } else if (!retained && !"http".equals(uriType) && !"https".equals(uriType)
                    && Application.getInstance().getPackageManager().resolveActivity(intent, 0) == null) {
                Log.d(TAG, "skip default shortcut that nothing handles " + uri);
                return -1;
            }
            values.put("intent", intent.toUri(0));
            values.put("title", title);
            values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT);
            values.put("iconPackage", iconPackage);
            values.put("spanX", 1);
            values.put("spanY", 1);
            values.put("profileId", UserManagerCompat.getInstance(Application.getInstance()).getSerialNumberForUser(Process.myUserHandle()));
            return safelyInsertDatabase(db, LauncherSettings.Favorites.TABLE_NAME, null, values);
        }

        /**
         * Builds one screens row per distinct desktop screen, with id and order both set to the
         * screen number and type 0: desktop items on screens 3 and 5 give rows (3,0,3) and
         * (5,0,5). Rows with any other container add nothing. The merge then runs with this table
         * in place.
         */
        private void upgradeLayout(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS screens (_id INTEGER PRIMARY KEY,screenType INTEGER,screenOrder INTEGER);");
            db.execSQL("INSERT INTO screens (_id,screenType,screenOrder) SELECT DISTINCT screen,0,screen FROM favorites WHERE container=-100;");
            new com.miui.home.launcher.upgradelayout.UpgradeLayoutController().mergeLayoutData(db, this.mContext, new AppWidgetHost(this.mContext, 1024));
        }

        /**
         * Container and cell columns come from the caller's values; unlike the app and shortcut
         * helpers, this one does not set profileId.
         */
        public static long addFolder(SQLiteDatabase db, ContentValues values, String title, int itemType, int spanX, int spanY) {
            values.put("title", title);
            values.put("itemType", itemType);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            return safelyInsertDatabase(db, LauncherSettings.Favorites.TABLE_NAME, null, values);
        }

        /**
         * A widget id is allocated and bound before anything is written, and it is released again
         * if binding is refused or the insert fails, so a skipped item leaves no allocated id
         * behind. Unlike the other add helpers, it returns the widget id rather than the row id,
         * or -1.
         */
        public static long addAppWidget(SQLiteDatabase db, ContentValues values, String packageName, String className, PackageManager packageManager,
                int spanX, int spanY, Context context, AppWidgetHost appWidgetHost, android.os.Bundle options) {
            ComponentName provider = new ComponentName(packageName, className);
            int appWidgetId = appWidgetHost.allocateAppWidgetId();
            if (!android.appwidget.AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(appWidgetId, provider, options)) {
                Log.d(TAG, "skip default widget that cannot be bound " + provider);
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                return -1;
            }
            values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET);
            values.put("spanX", spanX);
            values.put("spanY", spanY);
            values.put("appWidgetId", appWidgetId);
            values.put("appWidgetProvider", provider.flattenToString());
            if (safelyInsertDatabase(db, LauncherSettings.Favorites.TABLE_NAME, null, values) < 0) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
                return -1;
            }
            return appWidgetId;
        }

        /**
         * Writes the same profileId value the app and shortcut helpers write, for callers that
         * insert rows themselves.
         */
        public static void fillSerialNumber(ContentValues values) {
            values.put("profileId", UserManagerCompat.getInstance(Application.getInstance()).getSerialNumberForUser(Process.myUserHandle()));
        }

        /**
         * Counts rows whose container is folderId; an unknown or empty folder gives 0.
         */
        public static int queryFolderSize(SQLiteDatabase db, long folderId) {
            try (Cursor cursor = db.query(LauncherSettings.Favorites.TABLE_NAME, new String[]{"_id"}, "container=?", new String[]{String.valueOf(folderId)}, null, null, null)) {
                return cursor.getCount();
            }
        }

        /**
         * Returns the id of the first user folder with this exact title that the query yields, or
         * -1 when there is none. With duplicate titles, which one comes first is not fixed, since
         * the query has no order.
         */
        public static long queryIdByTitle(SQLiteDatabase db, String title) {
            try (Cursor cursor = db.query(LauncherSettings.Favorites.TABLE_NAME, new String[]{"_id"}, "title=? AND itemType=?",
                    new String[]{title, String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_USER_FOLDER)}, null, null, null)) {
                return cursor.moveToFirst() ? cursor.getLong(0) : -1;
            }
        }

        /**
         * Moves an item into the given container at column cellX of row 0; the row's other columns
         * stay unchanged, and an id that does not exist changes nothing.
         */
        public static void updateItemContainer(SQLiteDatabase db, long id, long container, int cellX) {
            ContentValues values = new ContentValues();
            values.put("container", container);
            values.put("cellX", cellX);
            values.put("cellY", 0);
            db.update(LauncherSettings.Favorites.TABLE_NAME, values, "_id=?", new String[]{String.valueOf(id)});
        }

        // the search widget of the Google app, as the default layout places it
        public static long addGoogleOriginalSearchWidget(SQLiteDatabase db, ContentValues values, int spanX, int spanY, AppWidgetHost appWidgetHost) {
            // The caller gets the widget id or -1, as from addAppWidget; no bind options are
            // passed.
            return addAppWidget(db, values, "com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchWidgetProvider",
                    null, spanX, spanY, Application.getInstance(), appWidgetHost, null);
        }
    }

    /**
     * db.insert already returns -1 on a failed insert; exceptions are also caught and logged here,
     * so every caller only has to test for a negative result.
     */
    public static long safelyInsertDatabase(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        try {
            return db.insert(table, nullColumnHack, values);
        } catch (Exception e) {
            Log.e(TAG, "insert into " + table + " failed", e);
            return -1;
        }
    }

    @Override
    public boolean onCreate() {
        // Only creates the helper; the database file is opened and, if new, created and filled on
        // the first getReadableDatabase or getWritableDatabase call.
        this.mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return (uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + table(uri);
    }

    private static String table(Uri uri) {
        // Only favorites is served, with at most a row id after it; any other table or a longer
        // path throws IllegalArgumentException.
        if (!LauncherSettings.Favorites.TABLE_NAME.equals(uri.getPathSegments().get(0)) || uri.getPathSegments().size() > 2) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return LauncherSettings.Favorites.TABLE_NAME;
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // For a row URI the id test comes first and the caller's selection is bracketed, so an OR
        // inside it cannot widen the match beyond that row: "title=? OR spanX=1" becomes "_id=?
        // AND (title=? OR spanX=1)".
        return TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        // The id goes first because "_id=?" is the first placeholder in the clause built by where:
        // .../favorites/7 with arguments {"Tools"} gives {"7", "Tools"}.
        args[0] = Long.toString(ContentUris.parseId(uri));
        for (int i = 0; i < n; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = this.mOpenHelper.getReadableDatabase().query(table(uri), projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Lets the returned cursor hear the notifyChange calls that insert, update and delete make
        // for this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = safelyInsertDatabase(this.mOpenHelper.getWritableDatabase(), table(uri), null, values);
        // A failed insert returns null and sends no change notification.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = this.mOpenHelper.getWritableDatabase().update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
        // Observers are told only when at least one row changed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = this.mOpenHelper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
        // Same rule as update: no notification when nothing was deleted.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Instance counterpart of DatabaseHelper.queryIdByTitle, run on this provider's database:
     * returns the first user folder with this title, or -1.
     */
    public long queryIdByLabel(String label) {
        try (Cursor cursor = this.mOpenHelper.getReadableDatabase().query("favorites", new String[]{"_id"},
                "title=? AND itemType=?", new String[]{label, String.valueOf(LauncherSettings.Favorites.ITEM_TYPE_USER_FOLDER)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /**
     * Counts the rows inside folderId in this provider's database, giving 0 for an empty or
     * unknown folder.
     */
    public int queryFolderSize(long folderId) {
        try (Cursor cursor = this.mOpenHelper.getReadableDatabase().query("favorites", new String[]{"_id"},
                "container=?", new String[]{String.valueOf(folderId)}, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Failures are logged and reported as 0 rows, the same result as a delete that matched
     * nothing.
     */
    public static int safelyDeleteFromDB(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            Log.e(TAG, "delete from " + table + " failed", e);
            return 0;
        }
    }
}
