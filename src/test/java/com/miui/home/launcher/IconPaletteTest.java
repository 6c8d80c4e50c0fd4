/*
 * Checks that the all-apps store assigns each app a light or dark colour type from its icon and
 * drops the type once the app leaves the store. Palette work runs on the background looper, so
 * idle alternates that looper with the main looper before every assertion. The test first checks
 * that apps get a type at start-up, then swaps in solid white and black icons to force known
 * results, then shrinks the store to one app.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.graphics.IconPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The drawer's apps get a light or dark colour type from their icons' palette. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPaletteTest {

    private static void idle() {
        // Three rounds let work that one looper posts to the other, and any follow-up it posts
        // back, finish before the test asserts.
        for (int i = 0; i < 3; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void drawerAppsGetColorTypeFromIcons() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.bravo", "Bravo");
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        List<AppInfo> apps = new ArrayList<>(launcher.getAllAppsStore().getApps());
        assertEquals(2, apps.size());
        // Right after start-up the first app already has a type, so the palette runs without any
        // explicit update.
        assertNotEquals(IconPalette.COLOR_TYPE_UNKNOWN, IconPalette.getColorType(apps.get(0)));

        // Solid white and solid black drawables give unambiguous light and dark results, whatever
        // the installed icons look like.
        apps.get(0).setIconDrawable(new ColorDrawable(Color.WHITE));
        apps.get(1).setIconDrawable(new ColorDrawable(Color.BLACK));
        // Passing the same list back makes the store recompute palettes for the changed drawables.
        launcher.getAllAppsStore().setApps(apps);
        idle();
        assertEquals(IconPalette.COLOR_TYPE_LIGHT, IconPalette.getColorType(apps.get(0)));
        assertEquals(IconPalette.COLOR_TYPE_DARK, IconPalette.getColorType(apps.get(1)));

        // Only the first app is kept, so the second one's type must be reset to unknown when it
        // leaves the store.
        launcher.getAllAppsStore().setApps(apps.subList(0, 1));
        idle();
        assertEquals(IconPalette.COLOR_TYPE_UNKNOWN, IconPalette.getColorType(apps.get(1)));
    }
}
