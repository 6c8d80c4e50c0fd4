/*
 * Checks that turning the workspace to its last screen sets the wallpaper's horizontal offset to
 * 1. A Robolectric shadow of WallpaperManager copies every x offset the launcher sets into the
 * static sOffsetX. The test reads that field only after draining the main and background loopers,
 * so an update queued on either has landed.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.os.IBinder;

import com.miui.home.launcher.common.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;

/** The wallpaper scrolls with the home screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperScrollTest.OffsetsWallpaperManager.class)
public class WallpaperScrollTest {
    /**
     * Last x offset passed to setWallpaperOffsets; -1 means no call has reached the shadow yet. It
     * is static because Robolectric creates the shadow instance, not the test.
     */
    static float sOffsetX = -1;

    @Implements(WallpaperManager.class)
    public static class OffsetsWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected void setWallpaperOffsets(IBinder windowToken, float xOffset, float yOffset) {
            sOffsetX = xOffset;
        }
    }

    @Test
    public void turningToTheLastScreenMovesTheWallpaperToItsEnd() {
        // The char arithmetic gives each of the 25 apps a distinct package suffix, 'a' through
        // 'y'.
        for (int i = 0; i < 25; i++) {
            HomeScreenTest.install("com.example.app" + (char) ('a' + i), "App" + i);
        }
        Launcher launcher = HomeScreenTest.startHome();
        // Index getScreenCount() - 1 is the last screen, where the offset is expected at its
        // maximum of 1.
        launcher.getWorkspace().setCurrentScreen(launcher.getWorkspace().getScreenCount() - 1);
        ShadowLooper.idleMainLooper();
        // Both loopers are drained so an offset update posted to either one has reached the shadow
        // before the assertion.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        // The tolerance of 0.001 allows for float rounding in the computed offset.
        assertEquals(1f, sOffsetX, 0.001f);
    }
}
