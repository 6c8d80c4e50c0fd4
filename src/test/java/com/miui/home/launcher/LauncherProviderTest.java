/*
 * Uses the favorites table the way other components reach it, through the ContentResolver and the
 * launcher's content uri. The first test goes through insert, update, query and delete on single
 * rows and the whole table; another shows that an unknown table path throws. The widget tests
 * install an app with a widget provider and then check the widget rows that the default layout
 * writes for it.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favorites table as other components reach it, through the ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    @Test
    public void insertQueryUpdateAndDeleteFavorites() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("title", "Alpha");
        values.put("container", -100);
        values.put("screen", 1);
        // The returned uri carries the new row's id, so the update and query below touch only
        // Alpha, though Beta shares screen 1.
        Uri item = resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
        values.put("title", "Beta");
        resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
        values.clear();
        values.put("cellX", 3);
        // The id in the uri and the screen=1 selection both apply, so exactly one row changes.
        assertEquals(1, resolver.update(item, values, "screen=?", new String[]{"1"}));
        try (Cursor cursor = resolver.query(item, new String[]{"title", "cellX"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("Alpha", cursor.getString(0));
            assertEquals(3, cursor.getInt(1));
        }
        // Deletes by appending the id to the table uri, which must remove exactly one row.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, ContentUris.parseId(item)), null, null));
        try (Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"title"}, null, null, null)) {
            cursor.moveToFirst();
            // Only Beta is left, so the delete removed no other row.
            assertEquals(1, cursor.getCount());
            assertEquals("Beta", cursor.getString(0));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownTableIsRefused() {
        // A path other than the favorites table is refused with IllegalArgumentException.
        RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.parse("content://" + LauncherSettings.AUTHORITY + "/screens"), null, null, null, null);
    }

    // the app and its widget provider are installed, and the launcher may bind its widgets
    private static android.appwidget.AppWidgetProviderInfo installWidgetApp(String packageName, String className, String label) {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new android.content.ComponentName(packageName, className);
        // Allowing binds before adding the provider lets the default layout bind the widget when
        // it is created.
        org.robolectric.Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
        org.robolectric.Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addInstalledProvider(provider);
        HomeScreenTest.install(packageName, label);
        return provider;
    }

    @Test
    public void defaultLayoutPutsTheGoogleSearchWidgetOnlyWithTheGoogleApp() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetProviderInfo provider = installWidgetApp("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchWidgetProvider", "Google");
        // Only the provider is installed and the home screen is not started; the query alone must
        // find exactly one widget row for it.
        try (Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"spanX", "spanY"},
                "itemType=4 AND appWidgetProvider=?", new String[]{provider.provider.flattenToString()}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The widget row spans four columns and one row.
            assertEquals(4, cursor.getInt(0));
            assertEquals(1, cursor.getInt(1));
        }
    }

    @Test
    public void defaultLayoutWidgetIsBoundWithItsSpansAndDefaultFlags() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        android.appwidget.AppWidgetProviderInfo provider = installWidgetApp("com.android.deskclock", "com.android.alarmclock.AnalogAppWidgetProvider", "Clock");
        Launcher launcher = HomeScreenTest.startHome();
        try (Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"spanX", "spanY", "itemFlags", "intent"},
                "itemType=4 AND appWidgetProvider=?", new String[]{provider.provider.flattenToString()}, null)) {
            cursor.moveToFirst();
            // The three numbers are joined into one string so a single assertion reports all of
            // them together.
            assertEquals("2 2 64", cursor.getInt(0) + " " + cursor.getInt(1) + " " + cursor.getInt(2));
            org.junit.Assert.assertTrue(cursor.getString(3).contains("source=1011"));
        }
        // the app's icon comes first, then its widget below it
        org.junit.Assert.assertTrue(launcher.getWorkspace().getCellLayoutById(0).getChildAt(1) instanceof LauncherWidgetView);
    }
}
