/*
 * Drives the launcher through a tap on a home-screen icon and a return home, then checks the
 * icon's return animation. start builds the activity and drains both loopers so the two installed
 * apps are bound as icons. goHome plays the tap, the pause and stop while the started app covers
 * the launcher, and the restart with a new home intent that sets the animation going. One test
 * lets looper time run past the animation's end; the other starts a second return before the first
 * has finished.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.miui.home.launcher.common.BackgroundThread;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Going home from an app started from an icon flies the icon's preview back into it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackHomeAnimTest {
    /**
     * Home intent aimed at Launcher, used both to build the activity and as the new intent that
     * brings the user back.
     */
    private final Intent mHome = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());

    private ActivityController<Launcher> start() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.beta", "Beta");
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, mHome).setup();
        // The background looper is drained before the main one, so work it posts to the main
        // thread runs in the same pass.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void goHome(ActivityController<Launcher> controller, View icon) {
        icon.performClick();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().newIntent(mHome);
    }

    @Test
    public void homeIntentRunsBackAnimToItsEnd() {
        ActivityController<Launcher> controller = start();
        ShortcutIcon icon = HomeScreenTest.iconAt(controller.get(), 0, 0, 0);
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        int children = decor.getChildCount();
        goHome(controller, icon);
        // While the flight runs, the icon's own image is hidden and one extra view sits in the
        // decor view; two seconds of looper time end it, restoring both and leaving no translation
        // on the icon.
        assertEquals(View.INVISIBLE, icon.getIconImageView().getVisibility());
        assertEquals(children + 1, decor.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, icon.getIconImageView().getVisibility());
        assertEquals(children, decor.getChildCount());
        assertEquals(0f, icon.getTranslationX(), 0f);
    }

    @Test
    public void launchDuringBackAnimCancelsIt() {
        ActivityController<Launcher> controller = start();
        ShortcutIcon first = HomeScreenTest.iconAt(controller.get(), 0, 0, 0);
        goHome(controller, first);
        // The second icon sits one cell to the right of the first, and its launch comes before any
        // looper time passes, so it overlaps the first animation.
        goHome(controller, HomeScreenTest.iconAt(controller.get(), 0, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, first.getIconImageView().getVisibility());
    }
}
