/*
 * Checks that the Launcher samples the system wallpaper when it starts and again after a
 * wallpaper-changed broadcast. It sets the light-wallpaper flag in WallpaperUtils and the light
 * status bar flag on the window from the samples. resetSingletons clears two cached managers so
 * each test reads its own wallpaper and service. startHome drains the background looper and the
 * main looper, plus 200 ms of main-looper time, so that the colour work finishes before the
 * asserts. Wallpapers are solid 40×80 bitmaps, except where a test paints part of one.
 */
package com.miui.home.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.view.View;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.miwallpaper.IMiuiWallpaperManagerService;
import com.miui.miwallpaper.MiuiWallpaperManager;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The launcher reads the wallpaper's colours at start and again on each wallpaper change, and follows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopWallpaperTest {
    /**
     * Both managers cache an instance in sInstance, and Robolectric keeps statics between tests.
     * Clearing them makes the next getInstance build a fresh manager, which sees this test's
     * wallpaper and bound service.
     */
    @Before
    public void resetSingletons() {
        // Both are process singletons; Robolectric keeps statics between tests.
        ReflectionHelpers.setStaticField(WallpaperManagerCompat.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MiuiWallpaperManager.class, "sInstance", null);
    }

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        // The extra 200 ms runs main-thread work that was posted with a delay during start.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return launcher;
    }

    /**
     * True when the window has SYSTEM_UI_FLAG_LIGHT_STATUS_BAR set.
     */
    private static boolean lightStatusBar(Launcher launcher) {
        return (launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void wallpaperChangeReachesTheHomeScreen() throws Exception {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The dark wallpaper is in place before start, so the first sample taken at start sees it.
        wallpaperManager.setBitmap(solid(0xff101010), null, true, WallpaperManager.FLAG_SYSTEM);
        Launcher launcher = startHome();
        assertFalse(WallpaperUtils.hasAppliedLightWallpaper());
        assertFalse(lightStatusBar(launcher));

        wallpaperManager.setBitmap(solid(0xfff0f0f0), null, true, WallpaperManager.FLAG_SYSTEM);
        // The test sends the change broadcast itself after replacing the bitmap. The idle lets the
        // Launcher's receiver and its follow-up work run before the asserts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertTrue(WallpaperUtils.hasAppliedLightWallpaper());
        assertTrue(WallpaperUtils.isSearchBarAreaLight());
        assertTrue(lightStatusBar(launcher));
    }

    @Test
    public void onlyTheStatusBarAreaDecidesTheStatusBarMode() throws Exception {
        // Only the top 8 of 80 rows are white and the rest is black. The wallpaper as a whole is
        // not treated as light, yet the status bar turns light, so only that top area decides the
        // status bar.
        Bitmap wallpaper = solid(0xff000000);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 40; x++) {
                wallpaper.setPixel(x, y, 0xffffffff);
            }
        }
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper, null, true, WallpaperManager.FLAG_SYSTEM);
        Launcher launcher = startHome();
        assertFalse(WallpaperUtils.hasAppliedLightWallpaper());
        assertTrue(lightStatusBar(launcher));
    }

    @Test
    public void vendorWallpaperServicePreviewIsWhatTheHomeScreenFollows() throws Exception {
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(solid(0xff000000), null, true, WallpaperManager.FLAG_SYSTEM);
        File png = File.createTempFile("preview", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            solid(0xffffffff).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A one-element array so the lambda can count preview requests. The count above zero
        // proves the service was actually asked.
        int[] previews = new int[1];
        IMiuiWallpaperManagerService service = (IMiuiWallpaperManagerService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IMiuiWallpaperManagerService.class}, (proxy, method, args) -> {
                    // Every other service method returns null, which is acceptable only for
                    // methods whose result the Launcher does not need in this test.
                    if (!method.getName().equals("getMiuiWallpaperPreview")) {
                        return null;
                    }
                    previews[0]++;
                    // The preview must be requested for the system wallpaper.
                    assertEquals(WallpaperManager.FLAG_SYSTEM, args[0]);
                    return ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY);
                });
        // attachInterface makes the binder hand back the proxy from queryLocalInterface, so the
        // Launcher's client gets the proxy object directly.
        Binder binder = new Binder();
        binder.attachInterface(service, "com.miui.miwallpaper.IMiuiWallpaperManagerService");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.miui.miwallpaper", "com.miui.miwallpaper.MiuiWallpaperManagerService"), binder);

        // The system wallpaper is black but the preview is white, and the Launcher ends up light,
        // so the preview is what it follows.
        Launcher launcher = startHome();
        assertTrue(previews[0] > 0);
        assertTrue(WallpaperUtils.hasAppliedLightWallpaper());
        assertTrue(lightStatusBar(launcher));
    }
}
