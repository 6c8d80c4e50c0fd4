/*
 * Writes an old launcher.db by hand, marks it as version 1 and reopens it through a new
 * LauncherProvider, then reads the rows back to see where the upgrade put each item. The first
 * query makes the provider create the database file. The file is then edited directly and closed
 * before the provider is set up again, so only the rows written here go through the upgrade.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A launcher.db of the last release is upgraded: two new first screens take the new layout. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeLayoutTest {

    /**
     * Every row gets a 1 by 1 span and profileId 0. A null component leaves intent and iconPackage
     * null, as for folder and widget rows.
     */
    private static void addRow(SQLiteDatabase db, String title, int itemType, ComponentName component, long container, long screen, int cellX, int cellY, int appWidgetId) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("itemType", itemType);
        values.put("intent", component == null ? null : new Intent(Intent.ACTION_MAIN).setComponent(component).toUri(0));
        values.put("iconPackage", component == null ? null : component.getPackageName());
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("profileId", 0);
        values.put("appWidgetId", appWidgetId);
        db.insert("favorites", null, values);
    }

    @Test
    public void oldDatabaseTakesTheNewLayoutOnUpgrade() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName settings = HomeScreenTest.install("com.android.settings", "Settings");
        ComponentName calculator = HomeScreenTest.install("com.android.calculator2", "Calculator");
        // This query only makes the provider create launcher.db, so the file can be opened
        // directly below.
        context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, null).close();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("launcher.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Clearing favorites drops the provider's own rows, so only the rows added below are
            // upgraded.
            db.delete("favorites", null, null);
            addRow(db, "Settings", 0, settings, -100, 0, 1, 1, -1);
            addRow(db, "Calculator", 0, calculator, -100, 1, 0, 0, -1);
            addRow(db, null, 5, null, -100, 0, 0, 0, 6);
            addRow(db, "com.miui.home:string/new_default_folder_title_tools", 2, null, -100, 0, 2, 2, -1);
            // Version 1 marks the file as old, and the provider set up next opens and upgrades it.
            db.setVersion(1);
        }
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherSettings.AUTHORITY);

        try (Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"title", "itemType", "container", "screen", "cellX", "cellY", "spanX"}, null, null, "_id")) {
            assertEquals(4, cursor.getCount());
            cursor.moveToNext();
            // Rows come back in _id order. row() gives title, itemType, container, screen, cellX
            // and cellY, so Settings now sits on screen 0 at cell (2, 2).
            assertEquals("Settings 0 -100 0 2 2", row(cursor));
            cursor.moveToNext();
            // The calculator row's container is now a new folder id instead of -100.
            long newFolderId = cursor.getLong(2);
            cursor.moveToNext();
            // The old folder row's resource-name title reads back as "Tools", and the row now sits
            // on screen 2.
            assertEquals("Tools 2 -100 2 2 2", row(cursor));
            cursor.moveToNext();
            assertEquals("Tools 21 -100 0 0 2", row(cursor));
            assertEquals(2, cursor.getInt(6));
            assertTrue(newFolderId > 0);
        }

        Launcher launcher = HomeScreenTest.startHome();
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        FolderInfo info = null;
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof FolderIcon) {
                info = (FolderInfo) cellLayout.getChildAt(i).getTag();
            }
        }
        // The loop keeps the last FolderIcon on screen 0. If there is none, info stays null and
        // these reads throw.
        assertEquals(0, info.cellX);
        assertEquals(2, info.cellY);
        assertEquals(1, info.contents.size());
        assertEquals(calculator, info.contents.get(0).getComponentName());
    }

    @Test
    public void drawerModeInsertsFreshRowsAndBindsTheNewWidget() {
        Context context = RuntimeEnvironment.getApplication();
        // Drawer mode is on and the clock widget provider is registered and bindable. In this
        // setup the upgrade writes new rows instead of moving the old desktop row.
        com.miui.home.launcher.common.PreferenceUtils.getInstance().setDrawerModeEnable(true);
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.android.deskclock", "com.android.alarmclock.DigitalAppWidgetProvider");
        org.robolectric.Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).setAllowedToBindAppWidgets(true);
        org.robolectric.Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(context)).addInstalledProvider(provider);
        ComponentName settings = HomeScreenTest.install("com.android.settings", "Settings");
        context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, null).close();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("launcher.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.delete("favorites", null, null);
            addRow(db, "Old", 0, settings, -100, 0, 1, 1, -1);
            addRow(db, "Dock", 0, settings, -101, 0, 1, 0, -1);
            db.setVersion(1);
        }
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherSettings.AUTHORITY);

        try (Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"title", "itemType", "container", "screen", "cellX", "cellY", "appWidgetProvider"}, "itemType<>21", null, "_id")) {
            assertEquals(3, cursor.getCount());
            cursor.moveToNext();
            assertEquals("Dock 0 -101 0 1 0", row(cursor));
            cursor.moveToNext();
            // A null title prints as "null" through string concatenation in row().
            assertEquals("null 4 -100 0 0 0", row(cursor));
            assertEquals(provider.provider.flattenToString(), cursor.getString(6));
            cursor.moveToNext();
            assertTrue(row(cursor).endsWith(" 0 -100 0 2 2"));
            // The item at (2, 2) is a new row, not the old desktop row titled "Old".
            assertTrue(!"Old".equals(cursor.getString(0)));
        }
    }

    private static String row(Cursor cursor) {
        return cursor.getString(0) + " " + cursor.getInt(1) + " " + cursor.getLong(2) + " " + cursor.getLong(3) + " " + cursor.getInt(4) + " " + cursor.getInt(5);
    }
}
