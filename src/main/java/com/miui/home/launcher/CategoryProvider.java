/*
 * Stores app categories in a local SQLite database and exposes it as a content provider. The
 * category table defines categories, favorites links a component key to a category, and repository
 * maps package names to default categories. The first path segment of each URI names its table.
 * Writes notify observers of that URI only when rows changed, and queries register for those
 * notifications. A provider call reloads the repository from a resource list.
 */
package com.miui.home.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;

import com.miui.home.R;

public class CategoryProvider extends ContentProvider {
    /**
     * Lowest id that generateNewCategoryId hands out.
     */
    static final int FIRST_CUSTOM_CATEGORY_ID = 1000;
    private DatabaseHelper mOpenHelper;

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Version 1 with an empty onUpgrade, so raising the version would leave the existing
            // tables as they are.
            super(context, "app_category_new.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // categoryId is UNIQUE, and favorites accepts each component key only once per
            // category; an insert that breaks either rule fails and is not counted.
            db.execSQL("CREATE TABLE category (_id INTEGER PRIMARY KEY,categoryId INTEGER UNIQUE,name TEXT,priority INTEGER NOT NULL DEFAULT 0);");
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY,componentKey TEXT,categoryId INTEGER,UNIQUE(componentKey,categoryId));");
            db.execSQL("CREATE TABLE repository (_id INTEGER PRIMARY KEY,packageName TEXT,categoryId INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        this.mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (!"category".equals(table) && !"favorites".equals(table) && !"repository".equals(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = this.mOpenHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to this URI so that notifyChange from the write methods makes it
        // refresh.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = LauncherProvider.safelyInsertDatabase(this.mOpenHelper.getWritableDatabase(), table(uri), null, values);
        // A negative id from the insert counts as failure: null is returned and no change is
        // notified.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
        String table = table(uri);
        int count = 0;
        // All rows go in one transaction. A row that fails on its own is skipped without undoing
        // the others, and only successful rows are counted.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                if (LauncherProvider.safelyInsertDatabase(db, table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = this.mOpenHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = this.mOpenHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The only method handled here; the result bundle holds the row count under "count", and
        // any other method goes to the default handling.
        if ("update_default_app_category".equals(method)) {
            Bundle result = new Bundle();
            result.putInt("count", updateDefaultAppCategory());
            return result;
        }
        return super.call(method, arg, extras);
    }

    private int updateDefaultAppCategory() {
        // Returns 0 without touching the table once updates are disabled in CategorySettingHelper.
        if (!CategorySettingHelper.getInstance().isAppCategoryUpdateEnable()) {
            return 0;
        }
        SQLiteDatabase db = this.mOpenHelper.getWritableDatabase();
        String[] defaults = getContext().getResources().getStringArray(R.array.default_app_category_packages);
        int count = 0;
        db.beginTransaction();
        try {
            // The repository is replaced, not merged. The delete and the inserts share one
            // transaction, so an exception in between leaves the old rows in place.
            db.delete("repository", null, null);
            for (String item : defaults) {
                // Each entry is "<package>:<category id>", split at the last ':', so "a.b:3" gives
                // package "a.b" and id 3. An entry without ':' or with a non-numeric id throws and
                // ends the transaction unsuccessfully.
                int split = item.lastIndexOf(':');
                ContentValues values = new ContentValues();
                values.put("packageName", item.substring(0, split));
                values.put("categoryId", Integer.parseInt(item.substring(split + 1)));
                if (LauncherProvider.safelyInsertDatabase(db, "repository", null, values) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public int generateNewCategoryId() {
        // IFNULL turns an empty table into 0. An empty table gives max(1000, 1) = 1000, a highest
        // id of 1005 gives 1006, and a highest id below 1000 still gives 1000.
        long max = DatabaseUtils.longForQuery(this.mOpenHelper.getReadableDatabase(), "SELECT IFNULL(MAX(categoryId), 0) FROM category", null);
        return (int) Math.max(FIRST_CUSTOM_CATEGORY_ID, max + 1);
    }
}
