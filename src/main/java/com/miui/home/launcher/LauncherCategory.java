/*
 * Static helpers over a content provider that stores app categories in three tables. Category rows
 * hold an id, a name and a priority. Favorites rows link a component key to a category id, and
 * repository rows link a package name to a category id, with one row per category, so a key or
 * package can appear several times. Reads walk a cursor into a HashSet or list, and writes use
 * insert, bulkInsert, update or delete with selection arguments. Boolean results report whether
 * any row was affected. reset clears all three tables, while backupDatabase and restoreDatabase
 * move the underlying database file itself.
 */
package com.miui.home.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.system.Os;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.R;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.cloudbackup.BackupRestoreHomeService;
import com.miui.home.launcher.util.ComponentKey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LauncherCategory {

    public static final class Favorites {
        private static final Uri CONTENT_URI = Uri.parse("content://com.miui.home.launcher.category/favorites");

        public static boolean addAppCategoryConfig(ContentResolver resolver, ComponentKey componentKey, int category) {
            // Delegates to the String overload using the key's toString form, the same form every
            // favorites query matches on.
            return addAppCategoryConfig(resolver, componentKey.toString(), category);
        }


        /**
         * Writes one row per category in a single bulkInsert; categories {2, 7} produce two rows
         * with the same componentKey. Returns true only when the provider reports at least one
         * inserted row.
         */
        public static boolean addAppCategoryConfig(ContentResolver resolver, ComponentKey componentKey, HashSet<Integer> categories) {
            List<Integer> categoryList = new ArrayList(categories);
            ContentValues[] cvs = new ContentValues[categoryList.size()];
            for (int i = 0; i < categoryList.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("componentKey", componentKey.toString());
                cv.put("categoryId", categoryList.get(i));
                cvs[i] = cv;
            }
            if (resolver.bulkInsert(CONTENT_URI, cvs) > 0) {
                return true;
            }
            return false;
        }

        public static boolean addAppCategoryConfig(ContentResolver resolver, String componentKey, int category) {
            ContentValues cv = new ContentValues();
            cv.put("componentKey", componentKey);
            cv.put("categoryId", category);
            // insert returns a null Uri on failure, which becomes false here.
            return resolver.insert(CONTENT_URI, cv) != null;
        }



        /**
         * Returns every category id linked to the component. A null cursor gives an empty set, and
         * an exception is only printed, so the set holds whatever was read before it.
         */
        static HashSet<Integer> getAppCategoryConfig(ContentResolver resolver, ComponentKey componentKey) {
            HashSet<Integer> config = new HashSet();
            try (Cursor cursor = resolver.query(CONTENT_URI, null, "componentKey = ?", new String[]{componentKey.toString()}, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        config.add(cursor.getInt(cursor.getColumnIndex("categoryId")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return config;
        }


        /**
         * Deletes all of the component's rows, whatever their category.
         */
        static boolean removeAppCategoryConfig(ContentResolver resolver, ComponentKey componentKey) {
            if (resolver.delete(CONTENT_URI, "componentKey = ?", new String[]{componentKey.toString()}) > 0) {
                return true;
            }
            return false;
        }

        public static boolean removeAppCategoryConfig(ContentResolver resolver, ComponentKey componentKey, int category) {
            if (resolver.delete(CONTENT_URI, "componentKey = ? and categoryId = ?", new String[]{componentKey.toString(), String.valueOf(category)}) > 0) {
                return true;
            }
            return false;
        }

        /**
         * Unlinks this category from every component in one delete.
         */
        public static boolean removeAppCategoryConfig(ContentResolver resolver, int category) {
            if (resolver.delete(CONTENT_URI, "categoryId = ?", new String[]{String.valueOf(category)}) > 0) {
                return true;
            }
            return false;
        }

        /**
         * Deletes favorites for components that are not in appInfos. buildString writes the keys
         * into the SQL text, and no selection arguments are passed. Example: two apps with keys a
         * and b give componentKey NOT IN ("a","b").
         */
        public static void removeInvalidateConfig(ContentResolver resolver, Collection<AppInfo> appInfos) {
            HashSet<Object> keys = new HashSet<>();
            for (AppInfo appInfo : appInfos) {
                keys.add(appInfo.toComponentKey());
            }
            resolver.delete(CONTENT_URI, "componentKey NOT IN (" + LauncherCategory.buildString(keys) + ")", null);
        }
    }

    public static final class Repository {
        private static final Uri CONTENT_URI = Uri.parse("content://com.miui.home.launcher.category/repository");

        /**
         * Same pattern as getAppCategoryConfig but keyed by package name: exceptions are printed,
         * and whatever was read so far is returned.
         */
        public static HashSet<Integer> getAppCategory(ContentResolver resolver, String packageName) {
            HashSet<Integer> categoryList = new HashSet();
            try (Cursor cursor = resolver.query(CONTENT_URI, null, "packageName =?", new String[]{packageName}, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        categoryList.add(cursor.getInt(cursor.getColumnIndex("categoryId")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return categoryList;
        }

        static int removeRepository(ContentResolver resolver, int category) {
            return resolver.delete(CONTENT_URI, "categoryId = ?", new String[]{String.valueOf(category)});
        }

        /**
         * Builds one row per package, all with the same category, and returns the count the
         * provider reports as inserted.
         */
        static int addRepository(ContentResolver resolver, List<String> packageList, int category) {
            ContentValues[] cvs = new ContentValues[packageList.size()];
            for (int i = 0; i < packageList.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put("packageName", (String) packageList.get(i));
                cv.put("categoryId", category);
                cvs[i] = cv;
            }
            return resolver.bulkInsert(CONTENT_URI, cvs);
        }

        /**
         * Replaces a category's package list. The delete runs first, and the insert runs only if
         * the delete count is not negative. The two steps are separate provider calls.
         */
        static boolean updateRepository(ContentResolver resolver, List<String> packageList, int category) {
            if (removeRepository(resolver, category) >= 0 && addRepository(resolver, packageList, category) >= 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Joins the items' toString values, each in double quotes, with commas and no trailing comma.
     * Items x and y give "x","y", and an empty collection gives an empty builder.
     */
    private static <T> StringBuilder buildString(Collection<T> collection) {
        StringBuilder b = new StringBuilder();
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T item = iterator.next();
            b.append("\"");
            b.append(item.toString());
            b.append("\"");
            if (iterator.hasNext()) {
                b.append(",");
            }
        }
        return b;
    }

    /**
     * A null selection deletes every row in the category, repository and favorites tables. After
     * that, clear is called on the CategorySettingHelper singleton.
     */
    public static void reset() {
        ContentResolver resolver = Application.getInstance().getContentResolver();
        resolver.delete(Category.CONTENT_URI, null, null);
        resolver.delete(Repository.CONTENT_URI, null, null);
        resolver.delete(Favorites.CONTENT_URI, null, null);
        CategorySettingHelper.getInstance().clear();
    }

    public static Bundle backupDatabase(Context ctx) {
        Bundle bundle = null;
        try {
            // The placeholder database name only serves to reach the app's database directory
            // through getParentFile. The real file is app_category_new.db in that directory.
            File dbFile = new File(ctx.getDatabasePath("foo").getParentFile().getCanonicalPath(), "app_category_new.db");
            // With no database file there is nothing to back up, so null is returned. An exception
            // also leaves the result null.
            if (!dbFile.exists()) {
                return null;
            }
            // Read and write for owner only.
            Os.chmod(dbFile.getCanonicalPath(), OsConstants.S_IRUSR | OsConstants.S_IWUSR);
            bundle = BackupRestoreHomeService.createFileInfoBundle(dbFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    public static void restoreDatabase(Context ctx, List<Uri> filePaths) {
        File dbFile;
        // Resolves the same database directory as backupDatabase and creates it when it is absent.
        File dbPath = ctx.getDatabasePath("foo").getParentFile();
        if (dbPath.exists() || dbPath.mkdirs()) {
            dbFile = new File(dbPath, "app_category_new.db");
            // The current file is deleted before copying, so if no Uri matches the name, the
            // category database is left absent.
            if (dbFile.exists()) {
                dbFile.delete();
            }
            for (Uri fileUri : filePaths) {
                // Only Uris whose last path segment equals the database file name are copied. A
                // failed copy is printed and the loop continues.
                if (TextUtils.equals(fileUri.getLastPathSegment(), dbFile.getName())) {
                    try {
                        BackupRestoreHomeService.copyFile(ctx, fileUri, dbFile);
                        Log.d("Launcher.Backup", "restore file:" + fileUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        // Reached only when the directory neither exists nor can be created, so nothing is
        // restored.
        Log.e("Launcher.Category", "failed to create database folder");
    }

    public static final class Category {
        static final Uri CONTENT_URI = Uri.parse("content://com.miui.home.launcher.category/category");

        /**
         * Returns categories sorted by ascending priority. Unlike the other readers there is no
         * catch, so a query exception reaches the caller, though try-with-resources still closes
         * the cursor.
         */
        public static ArrayList<CategoryInfo> getAllCategory(ContentResolver resolver) {
            ArrayList<CategoryInfo> list = new ArrayList<>();
            try (Cursor cursor = resolver.query(CONTENT_URI, null, null, null, "priority")) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        list.add(new CategoryInfo(cursor.getInt(cursor.getColumnIndex("categoryId")), cursor.getString(cursor.getColumnIndex("name")), cursor.getInt(cursor.getColumnIndex("priority"))));
                    }
                }
            }
            return list;
        }

        public static Uri addCustomAppCategory(ContentResolver resolver, CategoryInfo info) {
            ContentValues cv = new ContentValues();
            cv.put("categoryId", info.getCategoryId());
            cv.put("name", info.getCategoryName());
            cv.put("priority", info.getPriority());
            return resolver.insert(CONTENT_URI, cv);
        }

        /**
         * Category ids map one-based onto the names array, and each id also serves as its
         * priority. With five names, id 3 gets names[2] and priority 3, while ids 0 and 6 are
         * skipped. Ids already in the table are skipped too, so repeating the call adds no
         * duplicates.
         */
        public static void addDefaultAppCategory(ContentResolver resolver, HashSet<Integer> categories) {
            String[] names = Application.getInstance().getResources().getStringArray(R.array.default_app_category_names);
            for (Integer category : categories) {
                if (category < 1 || category > names.length) {
                    continue;
                }
                try (Cursor cursor = resolver.query(CONTENT_URI, null, "categoryId = ?", new String[]{String.valueOf(category)}, null)) {
                    if (cursor != null && cursor.getCount() > 0) {
                        continue;
                    }
                }
                addCustomAppCategory(resolver, new CategoryInfo(category, names[category - 1], category));
            }
        }

        public static boolean updateCategoryName(ContentResolver resolver, int category, String name) {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            return resolver.update(CONTENT_URI, cv, "categoryId = ?", new String[]{String.valueOf(category)}) > 0;
        }

        public static boolean updateCategoryPriority(ContentResolver resolver, int category, int priority) {
            ContentValues cv = new ContentValues();
            cv.put("priority", priority);
            return resolver.update(CONTENT_URI, cv, "categoryId = ?", new String[]{String.valueOf(category)}) > 0;
        }

        public static boolean removeCategory(ContentResolver resolver, int category) {
            return resolver.delete(CONTENT_URI, "categoryId = ?", new String[]{String.valueOf(category)}) > 0;
        }

        /**
         * Deletes categories whose id is not in usedCategories, with one placeholder per id.
         * Example: {2, 5} gives categoryId NOT IN (?,?) with arguments "2" and "5". An empty set
         * gives categoryId NOT IN () with no arguments.
         */
        public static void removeEmptyCategory(ContentResolver resolver, HashSet<Integer> usedCategories) {
            String[] args = new String[usedCategories.size()];
            StringBuilder where = new StringBuilder("categoryId NOT IN (");
            int i = 0;
            for (Integer category : usedCategories) {
                where.append(i == 0 ? "?" : ",?");
                args[i++] = String.valueOf(category);
            }
            resolver.delete(CONTENT_URI, where.append(")").toString(), args);
        }
    }

    public static final class Settings {
        /**
         * Points at the provider's root authority, not at a table path.
         */
        private static final Uri CONTENT_URI = Uri.parse("content://com.miui.home.launcher.category");

        /**
         * Invokes a named provider method with no argument and no extras, and returns whatever
         * Bundle the provider gives back.
         */
        public static Bundle call(ContentResolver resolver, String method) {
            return resolver.call(CONTENT_URI, method, null, null);
        }
    }
}
