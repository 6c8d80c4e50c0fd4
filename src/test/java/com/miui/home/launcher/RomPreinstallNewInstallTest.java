/*
 * With the global build flag IS_MMETMA_LAUNCHER on, a fake provider under the
 * com.android.provision.provider authority lists which preinstalled apps get the new-install dot
 * and supplies the dot's style. The test checks the flags on the loaded shortcuts, the drawn dot,
 * its colour, the folder setting and the config id copied to Settings.Global. The provider is
 * registered and the apps installed before startHome, so they exist when home loads. restore()
 * clears the static flag after each test so other tests run without it.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import com.miui.home.launcher.newInstallIndicator.Global.GlobalNewInstallIndicatorController;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Global build: the ROM provision provider tells which preinstalled apps get the new-install dot, in which colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RomPreinstallNewInstallTest {

    /**
     * Answers every query. A last path segment of "dotinfo" returns the single style row; any
     * other uri returns the package list.
     */
    public static class ProvisionProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            if ("dotinfo".equals(uri.getLastPathSegment())) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"color", "folderDot", "configId"});
                // The colour "#FF0000" parses to Color.RED, folderDot 1 makes
                // canFolderShowIndicator true, and "cfg-7" ends up in Settings.Global under
                // newInstallIndicatorConfigId.
                cursor.addRow(new Object[]{"#FF0000", 1, "cfg-7"});
                return cursor;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"packageName", "className", "folderTitle", "showDot"});
            // showDot 1 marks alpha as new; beta, with 0, stays unmarked.
            cursor.addRow(new Object[]{"com.example.alpha", "com.example.alpha.MainActivity", null, 1});
            cursor.addRow(new Object[]{"com.example.beta", "com.example.beta.MainActivity", null, 0});
            // Gamma names a folder title that no folder has, yet it is still found on screen 0 and
            // marked new.
            cursor.addRow(new Object[]{"com.example.gamma", "com.example.gamma.MainActivity", "Missing folder", 1});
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

    @After
    public void restore() {
        miuix.os.Build.IS_MMETMA_LAUNCHER = false;
    }

    @Test
    public void preinstalledAppsMarkedByTheProvisionProviderShowTheDotInItsColour() {
        miuix.os.Build.IS_MMETMA_LAUNCHER = true;
        Robolectric.setupContentProvider(ProvisionProvider.class, "com.android.provision.provider");
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.beta", "Beta");
        HomeScreenTest.install("com.example.gamma", "Gamma");
        Launcher launcher = HomeScreenTest.startHome();

        ShortcutIcon alpha = icon(launcher, "com.example.alpha");
        assertTrue(((ShortcutInfo) alpha.getTag()).isNewInstalled());
        assertFalse(((ShortcutInfo) icon(launcher, "com.example.beta").getTag()).isNewInstalled());
        assertTrue(((ShortcutInfo) icon(launcher, "com.example.gamma").getTag()).isNewInstalled());
        // A start compound drawable on alpha's title shows that the dot is drawn, not just
        // flagged.
        assertTrue(alpha.mTitle.getCompoundDrawablesRelative()[0] != null);
        assertEquals(Color.RED, GlobalNewInstallIndicatorController.getController().getIndicatorColor());
        assertTrue(GlobalNewInstallIndicatorController.getController().canFolderShowIndicator());
        assertEquals("cfg-7", Settings.Global.getString(RuntimeEnvironment.getApplication().getContentResolver(), "newInstallIndicatorConfigId"));
    }

    /**
     * Returns the first icon on screen 0 whose ShortcutInfo has the package, or null. Folders and
     * the dock are not searched.
     */
    private static ShortcutIcon icon(Launcher launcher, String pkg) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i).getTag() instanceof ShortcutInfo && pkg.equals(((ShortcutInfo) cellLayout.getChildAt(i).getTag()).getPackageName())) {
                return (ShortcutIcon) cellLayout.getChildAt(i);
            }
        }
        return null;
    }
}
