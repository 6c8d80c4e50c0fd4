/*
 * Tests a first start that takes its default layout from another package's layout provider.
 * GlobalLayoutProvider is registered under the authority com.mi.globallayout.provider. It answers
 * a query on /default_layout with one row of package name and layout name, but only for the exact
 * selection args "4", "6" and "5"; any other query gets an empty cursor. start sets the layout
 * name, installs Settings and Browser, registers the provider and starts home, and the tests then
 * check which icons land in which cells.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The first start takes its default layout from the layout provider of another ROM package. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class OthersInRomLayoutTest {
    /**
     * Static because the provider instance is created by Robolectric, not by the test; it must be
     * set before home starts.
     */
    static String sLayoutName;

    public static class GlobalLayoutProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"packageName", "layoutName"});
            // Arrays.equals requires these three args in this order, so a query with any other
            // args returns no row.
            if ("/default_layout".equals(uri.getPath()) && Arrays.equals(new String[]{"4", "6", "5"}, selectionArgs)) {
                cursor.addRow(new Object[]{"com.miui.home", sLayoutName});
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

    private Launcher start(String layoutName) {
        sLayoutName = layoutName;
        HomeScreenTest.install("com.android.settings", "Settings");
        HomeScreenTest.install("com.android.browser", "Browser");
        android.content.pm.ProviderInfo provider = new android.content.pm.ProviderInfo();
        provider.authority = "com.mi.globallayout.provider";
        provider.packageName = "com.mi.globallayout";
        // Creating the provider with this ProviderInfo registers its authority, so the launcher's
        // queries reach it.
        Robolectric.buildContentProvider(GlobalLayoutProvider.class).create(provider);
        return HomeScreenTest.startHome();
    }

    @Test
    public void layoutOfTheProviderReplacesTheDefault() {
        Launcher launcher = start("default_workspace_extra");
        // With the named layout, Browser lands at screen 0, cell (1,5) and cell (3,5) stays empty.
        assertEquals("Browser", HomeScreenTest.iconAt(launcher, 0, 1, 5).mTitle.getText().toString());
        assertNull(HomeScreenTest.iconAt(launcher, 0, 3, 5));
    }

    @Test
    public void unknownLayoutNameFallsBackToTheDefault() {
        // A comma-joined value that includes an unknown name makes the launcher use its own
        // default layout, which puts Settings at cell (3,5).
        Launcher launcher = start("default_workspace_extra,no_such_layout");
        assertEquals("Settings", HomeScreenTest.iconAt(launcher, 0, 3, 5).mTitle.getText().toString());
    }
}
