/*
 * Robolectric tests for the home screen's edit mode. They open it with a synthetic two-finger
 * pinch or a long press on empty space, close it with a spread or the back key, and check page
 * scale, icon scale and the edit background. pinch builds the whole multi-touch sequence from one
 * downTime and idles the main looper once, so springs and posted work get frames. The @Before
 * method resets the spring frame handler before every test so springs tick in that test's looper.
 * Some tests call setEditingState(8) directly to start from edit mode without a gesture.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A pinch on the home screen opens edit mode; a spread or the back key closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditModeTest {

    /** Springs run on the support library's per-thread frame handler; one left by an earlier test would never get frames here. */
    @org.junit.Before
    public void freshSpringFrameHandler() throws Exception {
        // The field holds a ThreadLocal; removing this thread's entry makes the next get() create
        // a new handler in place of one bound to an earlier test.
        java.lang.reflect.Field handler = Class.forName("androidx.dynamicanimation.animation.AnimationHandler").getField("sAnimatorHandler");
        handler.setAccessible(true);
        ((ThreadLocal<?>) handler.get(null)).remove();
    }

    /** Two fingers moving step px each per frame: closer for a pinch (step < 0), apart for a spread. */
    static void pinch(View root, int step) {
        // All events share this downTime, and each later event is 20 ms after the previous one.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // A pinch starts the fingers 150 px either side of x=160 and a spread starts them 90 px
        // out. Example: step -12 moves finger 0 from 10 to 130 and finger 1 from 310 to 190 over
        // ten steps, so the gap shrinks from 300 px to 60 px.
        int outer = step < 0 ? 150 : 90;
        for (int i = 0; i <= 10; i++) {
            coords[0].x = 160 - outer - step * i;
            coords[1].x = 160 + outer + step * i;
            coords[0].y = coords[1].y = 250;
            // Event 0 is the first finger's DOWN, event 1 adds pointer index 1, event 10 lifts it
            // again, and the rest are MOVEs. The pointer count is 1 only on the first event.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : i == 10 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // After the pointers come metaState, buttonState, x/y precision of 1, and zero for
            // deviceId, edgeFlags, source and flags.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, i == 0 ? 1 : 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // A plain UP for the remaining first finger, at its last x, ends the gesture 220 ms after
        // it began.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, coords[0].x, 250, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pinchOpensEditModeAndBackClosesIt() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        View root = launcher.getWindow().getDecorView();
        pinch(root, -12);
        assertTrue(launcher.isInNormalEditing());
        // The icons spring toward the edit place (the looper runs the frames), then the page itself takes the edit scale.
        CellLayout cellLayout = launcher.getWorkspace().getCellLayout(0);
        // After the looper runs the frames, the page sits at 0.8 while its icon and the workspace
        // are back at 1, and the screen has the edit background.
        assertEquals(0.8f, cellLayout.getScaleX(), 0.01f);
        assertEquals(1f, cellLayout.getChildAt(0).getScaleX(), 0.01f);
        assertEquals(1f, launcher.getWorkspace().getScaleX(), 0.01f);
        assertTrue(launcher.getWorkspace().getCellScreen(0).getBackground() != null);
        // Back leaves editing, removes the background and brings the page back to full size.
        launcher.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(launcher.isInEditing());
        assertTrue(launcher.getWorkspace().getCellScreen(0).getBackground() == null);
        assertEquals(1f, cellLayout.getScaleX(), 0.01f);
    }

    @Test
    public void spreadClosesEditModeButNotNormalMode() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        View root = launcher.getWindow().getDecorView();
        // The first spread comes from the normal state and must not change it.
        pinch(root, 12);
        assertFalse(launcher.isInEditing());
        // Puts the launcher straight into editing with state 8, so the second spread starts from
        // edit mode.
        launcher.setEditingState(8);
        pinch(root, 12);
        ShadowLooper.idleMainLooper();
        assertFalse(launcher.isInEditing());
        // Closed before the icons' springs ran: they are cancelled and the page keeps its normal size and look.
        assertEquals(1f, launcher.getWorkspace().getCellLayout(0).getScaleX(), 0.01f);
        assertTrue(launcher.getWorkspace().getCellScreen(0).getBackground() == null);
    }

    @Test
    public void screensRebuiltDuringEditModeShowTheEditBackground() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        pinch(launcher.getWindow().getDecorView(), -12);
        // Adding a package while editing makes the launcher rebuild the screen's contents.
        HomeScreenTest.install("com.example.beta", "Beta");
        org.robolectric.Shadows.shadowOf(launcher.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded("com.example.beta");
        // Main, then background loader, then two more seconds of main-looper time, so the change
        // is loaded and bound including delayed posts.
        ShadowLooper.idleMainLooper();
        org.robolectric.Shadows.shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Two icons on page 0 show the rebuild happened, and the rebuilt screen still carries the
        // edit background.
        assertEquals(2, launcher.getWorkspace().getCellLayout(0).getChildCount());
        assertTrue(launcher.getWorkspace().getCellScreen(0).getBackground() != null);
    }

    @Test
    public void longPressOnEmptySpaceOpensEditModeUnlessTheLauncherPausesFirst() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        android.content.Intent home = new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME);
        // The activity is built here through a controller, not through startHome, so the test can
        // pause and resume it.
        org.robolectric.android.controller.ActivityController<Launcher> controller = org.robolectric.Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        org.robolectric.Shadows.shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        // Centre of cell (2,3), where no item sits with a single app installed.
        int[] empty = DragAndDropTest.cellCenter(launcher, 2, 3);
        View root = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Only a DOWN is sent, never an UP. Letting a second of looper time pass is what allows a
        // long press to fire.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, empty[0], empty[1], 0));
        // Pausing while the finger is still down must cancel the pending long press, as the
        // following assertion shows.
        controller.pause();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(launcher.isInEditing());
        controller.resume();
        // After resume, the same DOWN held for a second completes the long press and opens normal
        // editing.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, empty[0], empty[1], 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(launcher.isInNormalEditing());
    }

    @Test
    public void checkingAnIconInEditModeAddsAnEmptyScreenAtTheEndAndUncheckingTakesItAway() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // Starts in editing without a gesture, where a tap on an icon checks or unchecks it.
        launcher.setEditingState(8);
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        icon.performClick();
        // Checking adds a second screen with no items on it; unchecking the same icon removes it
        // again.
        assertEquals(2, launcher.getWorkspace().getScreenCount());
        assertEquals(0, launcher.getWorkspace().getCellLayout(1).getChildCount());
        icon.performClick();
        assertEquals(1, launcher.getWorkspace().getScreenCount());
    }
}
