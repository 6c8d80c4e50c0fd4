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

    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    private static boolean inDrawer(Launcher launcher, String pkg) {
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
        try (Cursor cursor = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "iconPackage=?", new String[]{"com.example.beta"}, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
