/*
 * Drives the drawer with synthetic vertical swipes on the launcher window. swipe feeds down,
 * evenly spaced move and up events with time advancing between them, then lets the settle
 * animation run, so the asserts see the final state. Drawer mode is a stored preference, read when
 * the swipe happens.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miui.home.launcher.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Opening and closing the drawer by a vertical swipe on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsSwipeTest {

    private static Launcher startDrawerHome(boolean drawerMode) {
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "drawer_mode_enable", drawerMode);
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // One second of main-looper time lets the launcher finish loading before touches arrive.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return launcher;
    }

    /** A finger from fromY to toY in steps of 10 ms each, then lifted; the drawer is left to settle. */
    private static void swipe(Launcher launcher, float fromY, float toY, int steps) {
        long down = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int i = 1; i <= steps; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            // The y values are evenly spaced. For a swipe from 0.8h to 0.2h in 6 steps, step 3
            // gives 0.8h - 0.6h*3/6 = 0.5h.
            float y = fromY + (toY - fromY) * i / steps;
            launcher.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        // A final pause before ACTION_UP spaces the last move from the lift.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        launcher.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, toY, 0));
        // Two seconds let the release animation reach its end state.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    @Test
    public void swipeUpOpensDrawerAndSwipeDownClosesIt() {
        Launcher launcher = startDrawerHome(true);
        // The distances are scaled by the controller's shift range, so they hold for any screen
        // height.
        float height = launcher.getAllAppsController().getShiftRange();
        // The swipe runs from 80% to 20% of the range in 60 ms: well past halfway and fast.
        swipe(launcher, height * 0.8f, height * 0.2f, 6);
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
        // A zero translation means the drawer has fully arrived, not stopped mid-way.
        assertEquals(0.0f, launcher.getAppsView().getTranslationY(), 0.5f);
        swipe(launcher, height * 0.2f, height * 0.8f, 6);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, launcher.getAppsView().getVisibility());
        assertEquals(1.0f, launcher.getWorkspace().getAlpha(), 0.01f);
    }

    @Test
    public void shortSlowSwipeFallsBackAndNoDrawerModeIgnoresSwipe() {
        Launcher launcher = startDrawerHome(true);
        float height = launcher.getAllAppsController().getShiftRange();
        // A quarter of the way at a crawl, then still: below halfway and no fling, so the home screen stays.
        swipe(launcher, height * 0.8f, height * 0.55f, 40);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, launcher.getAppsView().getVisibility());

        // The preference is turned off on the running launcher, and a full fast swipe must then
        // leave it on the home screen.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "drawer_mode_enable", false);
        swipe(launcher, height * 0.8f, height * 0.2f, 6);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
    }
}
