/*
 * Feeds this app's settings pages to the system settings search as raw indexable rows. query
 * builds an in-memory cursor from a fixed table of title resources and activity class names,
 * optionally filtered by the first selection argument. All write operations do nothing, and
 * onCreate needs no setup because the data never changes.
 */
package com.miui.home.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.SearchIndexablesContract;

import com.miui.home.R;

public class BaseSettingsSearchProvider extends ContentProvider {
    /**
     * Each row pairs a title string resource with a fully qualified activity class name; the class
     * name is used both as the row key and as the launch target.
     */
    private static final Object[][] ENTRIES = {
            {R.string.home_settings_title, "com.miui.home.settings.MiuiHomeSettingActivity"},
            {R.string.icon_customize_title, "com.miui.home.settings.IconCustomizeActivity"},
            {R.string.personal_assistant_title, "com.miui.home.settings.LauncherPersonalAssistantSettingActivity"}
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor uses the platform's raw-data column set, so any column not added below stays
        // null in each row.
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        String packageName = getContext().getPackageName();
        for (Object[] entry : ENTRIES) {
            String title = getContext().getString((Integer) entry[0]);
            // The filter is a case-insensitive substring test on the localized title. Example: the
            // argument "icon" keeps only rows whose title contains "Icon" in any case, and null or
            // absent arguments keep all three rows.
            if (selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0] != null
                    && !title.toLowerCase().contains(selectionArgs[0].toLowerCase())) {
                continue;
            }
            // Each row launches its activity through the MAIN action with the target package set
            // to this app's package.
            cursor.newRow()
                    .add(SearchIndexablesContract.RawData.COLUMN_TITLE, title)
                    .add(SearchIndexablesContract.RawData.COLUMN_KEY, entry[1])
                    .add(SearchIndexablesContract.RawData.COLUMN_INTENT_ACTION, "android.intent.action.MAIN")
                    .add(SearchIndexablesContract.RawData.COLUMN_INTENT_TARGET_PACKAGE, packageName)
                    .add(SearchIndexablesContract.RawData.COLUMN_INTENT_TARGET_CLASS, entry[1]);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
