/*
 * Checks that package add and remove callbacks from the shadow LauncherApps update the running
 * workspace, hot seats, folders, all-apps store and favorites table in place. Handling hops
 * between the main looper and the background thread, so idle() drains main, then background, then
 * main again to bind the posted results. Items come either from the default load of installed
 * apps, or from rows that insert writes straight into the favorites provider before home starts.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.LauncherApps;
import android.database.Cursor;

import com.miui.home.launcher.common.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Package events bind into the running home screen, without a reload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackageBindTest {

    /**
     * Three passes are needed because the work goes main, then background, then back to main.
     * Without the last pass, results from the background would stay unbound.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    private static boolean inDrawer(Launcher launcher, String pkg) {
        // True when any app in the all-apps store has this package; an empty store gives false.
        return launcher.getAllAppsStore().getApps().stream().anyMatch(app -> pkg.equals(app.getPackageName()));
    }

    @Test
    public void installedAppJoinsScreenAndDrawerBesideTheKeptIcons() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon alpha = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        HomeScreenTest.install("com.example.beta", "Beta");
        shadowOf(launcher.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.beta");
        idle();
        // assertSame, not equality: the existing icon view must be the very same object, which
        // shows no reload rebuilt the screen. Beta takes cell (1,0), next to alpha at (0,0).
        assertSame(alpha, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        assertEquals("Beta", HomeScreenTest.iconAt(launcher, 0, 1, 0).mTitle.getText().toString());
        assertTrue(inDrawer(launcher, "com.example.beta"));
    }

    @Test
    public void removedAppLeavesScreenDrawerAndDatabase() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.beta", "Beta");
        Launcher launcher = HomeScreenTest.startHome();
        shadowOf(launcher.getSystemService(LauncherApps.class)).notifyPackageRemoved("com.example.beta");
        idle();
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        assertEquals(1, cellLayout.getChildCount());
        assertEquals("Alpha", ((ShortcutIcon) cellLayout.getChildAt(0)).mTitle.getText().toString());
        assertFalse(inDrawer(launcher, "com.example.beta"));
        // Rows are matched by iconPackage, so zero rows means the removal also deleted beta from
        // the database.
        try (Cursor cursor = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "iconPackage=?", new String[]{"com.example.beta"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    /**
     * Inserts one favorites row on screen 0, row 1, spanning 1x1, and returns its id parsed from
     * the returned uri. A null app stores a null intent, which the folder row uses. profileId is
     * fixed at 0.
     */
    private static long insert(long container, int itemType, android.content.ComponentName app, int cellX) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("intent", app == null ? null : new android.content.Intent(android.content.Intent.ACTION_MAIN).setComponent(app).toUri(0));
        values.put("container", container);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", itemType);
        values.put("profileId", 0);
        return android.content.ContentUris.parseId(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values));
    }

    /**
     * Counts, recursively, the views whose tag is a ShortcutInfo for pkg, walking every child of
     * each ViewGroup. A plain view counts only itself, giving 0 or 1.
     */
    private static int iconsOf(android.view.View view, String pkg) {
        int count = view.getTag() instanceof ShortcutInfo && pkg.equals(((ShortcutInfo) view.getTag()).getPackageName()) ? 1 : 0;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            count += iconsOf(((android.view.ViewGroup) view).getChildAt(i), pkg);
        }
        return count;
    }

    @Test
    public void removedAppsLeaveTheirFolderAndTheDock() {
        // The folder row goes in container -100. Its returned id becomes the container for alpha
        // (cell 0) and beta (cell 1).
        long folder = insert(-100, LauncherSettings.Favorites.ITEM_TYPE_USER_FOLDER, null, 0);
        insert(folder, 0, HomeScreenTest.install("com.example.alpha", "Alpha"), 0);
        insert(folder, 0, HomeScreenTest.install("com.example.beta", "Beta"), 1);
        // Gamma is put in container -101, and the next assertion finds it under getHotSeats.
        insert(-101, 0, HomeScreenTest.install("com.example.gamma", "Gamma"), 0);
        Launcher launcher = HomeScreenTest.startHome();
        assertEquals(1, iconsOf(launcher.getHotSeats(), "com.example.gamma"));
        shadowOf(launcher.getSystemService(LauncherApps.class)).notifyPackageRemoved("com.example.beta");
        shadowOf(launcher.getSystemService(LauncherApps.class)).notifyPackageRemoved("com.example.gamma");
        idle();
        // The first child of screen 0 is the folder icon, whose tag holds the contents left after
        // removal.
        FolderInfo folderInfo = (FolderInfo) launcher.getWorkspace().getCellLayoutById(0).getChildAt(0).getTag();
        assertEquals("com.example.alpha", folderInfo.contents.get(0).getPackageName());
        assertEquals(1, folderInfo.contents.size());
        assertEquals(0, iconsOf(launcher.getHotSeats(), "com.example.gamma"));
        // Counts rows inside any folder (container at least 0) plus container -101. Only alpha
        // remains: beta's and gamma's rows are gone, and the folder row sits in -100 and so is not
        // counted.
        try (Cursor cursor = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "container>=0 OR container=-101", null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }
}
