/*
 * Simulates screen off and unlock by broadcasting SCREEN_OFF and USER_PRESENT to a started
 * launcher. It then reads icon alpha, scale and translation to see whether the user-present
 * animation hid the icons and brought them back. Cases set the static flags
 * Utilities.ATLEAST_MIUI_12 and DeviceConfig.IS_FOLD_DEVICE to pick the animation variant, and
 * they pause the Choreographer to step frames by looper time. restore puts all three back after
 * every case so the next one starts clean.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.compat.UserPresentAnimationCompat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Screen off hides the home icons; unlocking plays them back in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockAnimationTest {
    /**
     * Read when the instance is built, before any case changes the static flag, so restore can put
     * back its starting value.
     */
    private final boolean mMiui12 = Utilities.ATLEAST_MIUI_12;

    @After
    public void restore() {
        Utilities.ATLEAST_MIUI_12 = mMiui12;
        DeviceConfig.IS_FOLD_DEVICE = false;
        ShadowChoreographer.setPaused(false);
    }

    private static void broadcast(Launcher launcher, String action) {
        launcher.sendBroadcast(new Intent(action));
        // Runs the receivers the broadcast queued before the caller reads view state.
        ShadowLooper.idleMainLooper();
    }

    private static boolean atRest(View view) {
        // The comparisons are exact: an icon is at rest only if the animation ended on alpha 1,
        // scale 1 and translation 0.
        return view.getAlpha() == 1f && view.getScaleX() == 1f && view.getScaleY() == 1f && view.getTranslationY() == 0f;
    }

    @Test
    public void unlockAnimatesIconsBackToRest() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        for (boolean miui12 : new boolean[]{false, true}) {
            Utilities.ATLEAST_MIUI_12 = miui12;
            Launcher launcher = HomeScreenTest.startHome();
            View icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
            broadcast(launcher, Intent.ACTION_SCREEN_OFF);
            assertEquals(0f, icon.getAlpha(), 0f);
            // Screen off leaves icons transparent and scaled to 0.8, the starting point of the
            // unlock animation.
            assertEquals(0.8f, icon.getScaleX(), 0.001f);
            // With the Choreographer paused, frames advance only as the looper clock does. Ten 16
            // ms steps (160 ms) land mid-animation; two hundred steps (3200 ms) run past its end.
            ShadowChoreographer.setPaused(true);
            broadcast(launcher, Intent.ACTION_USER_PRESENT);
            for (int frame = 0; frame < 10; frame++) {
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertTrue(icon.getAlpha() > 0f && icon.getAlpha() < 1f && launcher.getUserPresentAnimation().isShowingAnimation());
            for (int frame = 0; frame < 200; frame++) {
                ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertTrue(atRest(icon));
            ShadowChoreographer.setPaused(false);
            assertTrue(!launcher.getUserPresentAnimation().isShowingAnimation());
        }
    }

    @Test
    public void variantFollowsSystemVersionAndDevice() {
        Launcher launcher = HomeScreenTest.startHome();
        Utilities.ATLEAST_MIUI_12 = false;
        DeviceConfig.IS_FOLD_DEVICE = true;
        assertEquals("UserPresentAnimationCompatV11", UserPresentAnimationCompat.createAnimation(launcher).getClass().getSimpleName());
        Utilities.ATLEAST_MIUI_12 = true;
        assertEquals("UserPresentAnimationCompatV12Fold", UserPresentAnimationCompat.createAnimation(launcher).getClass().getSimpleName());
        DeviceConfig.IS_FOLD_DEVICE = false;
        assertEquals("UserPresentAnimationCompatV12Phone", UserPresentAnimationCompat.createAnimation(launcher).getClass().getSimpleName());
    }

    @Test
    public void resumeRestoresMissingIconsOnlyWhenNothingIsPrepared() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        // Built through a controller rather than startHome, so the same activity can be paused and
        // resumed. The background looper is drained between main looper idles so the loaded items
        // get bound.
        org.robolectric.android.controller.ActivityController<Launcher> controller = org.robolectric.Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        ShadowLooper.idleMainLooper();
        Launcher launcher = controller.get();
        org.robolectric.Shadows.shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        View icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        broadcast(launcher, Intent.ACTION_SCREEN_OFF);
        controller.pause().resume();
        // While the screen-off state is prepared, a resume leaves the hidden icon hidden.
        assertEquals(0f, icon.getAlpha(), 0f);
        // After resetAnimation nothing is prepared, so the next resume puts the manually hidden
        // icon back to rest.
        launcher.getUserPresentAnimation().resetAnimation();
        icon.setAlpha(0f);
        icon.setScaleX(0.5f);
        controller.pause().resume();
        assertTrue(atRest(icon));
    }

    @Test
    public void iconsOfAScreenLeftBeforeUnlockAreResetWithoutAnimation() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        View icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        broadcast(launcher, Intent.ACTION_SCREEN_OFF);
        // A second cell screen with id 1 is inflated and made current, so at unlock the icon on
        // screen 0 is off screen. It is reset straight to rest without any frames being stepped.
        CellScreen screen = (CellScreen) android.view.LayoutInflater.from(launcher).inflate(com.miui.home.R.layout.cell_screen, launcher.getWorkspace(), false);
        screen.getCellLayout().setScreenId(1);
        launcher.getWorkspace().addView(screen);
        launcher.getWorkspace().setCurrentScreen(1);
        broadcast(launcher, Intent.ACTION_USER_PRESENT);
        assertTrue(atRest(icon));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw800dp-w1600dp-h900dp-land")
    public void foldLargeScreenAlsoAnimatesTheScreenBesideTheCurrentOne() {
        Utilities.ATLEAST_MIUI_12 = true;
        DeviceConfig.IS_FOLD_DEVICE = true;
        for (int screen = 0; screen < 2; screen++) {
            // One widget row per screen, spanning 4 by 2 from cell (0, 1), so each screen has a
            // child at index 0 to inspect.
            android.content.ContentValues values = new android.content.ContentValues();
            values.put("container", -100);
            values.put("itemType", 5);
            values.put("appWidgetId", 6);
            values.put("screen", screen);
            values.put("cellX", 0);
            values.put("cellY", 1);
            values.put("spanX", 4);
            values.put("spanY", 2);
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        }
        Launcher launcher = HomeScreenTest.startHome();
        View next = launcher.getWorkspace().getCellLayoutById(1).getChildAt(0);
        broadcast(launcher, Intent.ACTION_SCREEN_OFF);
        assertEquals(0f, next.getAlpha(), 0f);
        broadcast(launcher, Intent.ACTION_USER_PRESENT);
        assertTrue(atRest(next) && atRest(launcher.getWorkspace().getCellLayoutById(0).getChildAt(0)));
    }

    @Test
    public void unlockAsksTheUpdaterToShowItsPendingDialog() {
        Launcher launcher = HomeScreenTest.startHome();
        android.provider.Settings.Secure.putInt(launcher.getContentResolver(), "updater_dialog_type", 2);
        broadcast(launcher, Intent.ACTION_USER_PRESENT);
        Intent sent = null;
        // Keeps the last matching broadcast. If none was sent, sent stays null and the package
        // check throws.
        for (Intent intent : org.robolectric.Shadows.shadowOf(launcher.getApplication()).getBroadcastIntents()) {
            if ("com.android.updater.intent.ACTION_SHOW_DIALOG".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertEquals("com.android.updater", sent.getPackage());
        // The type extra carries the value written to updater_dialog_type.
        assertEquals(2, sent.getIntExtra("type", 0));
    }

    @Test
    public void newInstallBoundWhileScreenOffIsMarkedAfterUnlock() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutInfo info = (ShortcutInfo) HomeScreenTest.iconAt(launcher, 0, 0, 0).getTag();
        broadcast(launcher, Intent.ACTION_SCREEN_OFF);
        // Apps bound while the screen is off are not marked new until after unlock. Five seconds
        // of looper time let the animation end and the mark apply.
        launcher.bindNewInstalledApps(new java.util.HashSet<>(java.util.Collections.singleton("com.example.alpha")));
        ShadowLooper.idleMainLooper();
        assertTrue(!info.isNewInstalled());
        broadcast(launcher, Intent.ACTION_USER_PRESENT);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(info.isNewInstalled() && !launcher.getUserPresentAnimation().isShowingAnimation());
    }
}
