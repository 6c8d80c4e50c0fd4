/*
 * Robolectric tests on a large landscape configuration with DeviceConfig.IS_FOLD_DEVICE set. Here
 * the workspace shows two screens side by side, pages two at a time, and runs only the clocks in
 * view. It also scales whole pages in edit mode and fades out the pair left behind by a swipe.
 * startWithThreeClocks writes one clock row per screen into the favorites provider before
 * start-up. followZone shows which clocks react to a time-zone broadcast. Each test restores the
 * static fold flag, and the first also restores the default time zone, in finally so later tests
 * are unaffected.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import com.miui.home.launcher.gadget.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** On a fold's large screen the workspace pages two screens at a time and only the clocks in view run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw800dp-w1600dp-h900dp-land")
public class FoldLargeScreenTest {

    /**
     * Records each clock's text, switches the JVM default zone, broadcasts ACTION_TIMEZONE_CHANGED
     * and idles. It then reports, per clock, whether the text differs from before. A clock that
     * ignored the broadcast reports false.
     */
    private static List<Boolean> followZone(Launcher launcher, List<TextView> times, String zone) {
        List<String> before = new ArrayList<>();
        times.forEach(t -> before.add(t.getText().toString()));
        TimeZone.setDefault(TimeZone.getTimeZone(zone));
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        ShadowLooper.idleMainLooper();
        List<Boolean> changed = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            changed.add(!before.get(i).equals(times.get(i).getText().toString()));
        }
        return changed;
    }

    /**
     * One row per screen 0..2 at cell (0,1) spanning 4x2, with itemType 5 and appWidgetId 6; the
     * test later reads each back as a Clock view.
     */
    private static Launcher startWithThreeClocks() {
        for (int screen = 0; screen < 3; screen++) {
            ContentValues values = new ContentValues();
            values.put("container", -100);
            values.put("itemType", 5);
            values.put("appWidgetId", 6);
            values.put("screen", screen);
            values.put("cellX", 0);
            values.put("cellY", 1);
            values.put("spanX", 4);
            values.put("spanY", 2);
            RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        }
        return HomeScreenTest.startHome();
    }

    /**
     * DOWN at x=600, then MOVEs every 10 ms in 40 px steps to x=320, then UP: a 280 px drag to the
     * left in about 70 ms.
     */
    private static void swipeLeft(Workspace workspace) {
        long time = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 600, 200, 0));
        for (int x = 560; x >= 320; x -= 40) {
            time += 10;
            workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 320, 200, 0));
    }

    @Test
    public void swipePagesTwoScreensAndMovesTheRunningClocks() {
        TimeZone zone = TimeZone.getDefault();
        // A static flag, so it is reset in finally; otherwise it would leak into later tests in
        // the same process.
        DeviceConfig.IS_FOLD_DEVICE = true;
        try {
            // Starts in GMT so the later switch to GMT+05:00 changes every clock that follows it.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            Launcher launcher = startWithThreeClocks();
            Workspace workspace = launcher.getWorkspace();
            assertEquals(3, workspace.getScreenCount());
            // Screen 1 begins at half the workspace width, so screens 0 and 1 share the view.
            assertEquals(workspace.getWidth() / 2, workspace.getScreen(1).getLeft());
            List<TextView> times = new ArrayList<>();
            for (int screen = 0; screen < 3; screen++) {
                // Child 0 of each Clock is cast to the TextView whose text is compared.
                times.add((TextView) ((Clock) workspace.getCellLayoutById(screen).getChildAt(0)).getChildAt(0));
            }
            // Only the clocks on screens 0 and 1, the ones in view, follow the new zone.
            assertEquals(Arrays.asList(true, true, false), followZone(launcher, times, "GMT+05:00"));

            swipeLeft(workspace);
            // A single swipe moves from index 0 to 2, a whole pair at a time.
            assertEquals(2, workspace.getCurrentScreenIndex());
            // Now only clock 2 is in view, so only its text follows the switch back to GMT; clocks
            // 0 and 1 keep their GMT+05:00 text.
            assertEquals(Arrays.asList(false, false, true), followZone(launcher, times, "GMT"));
        } finally {
            DeviceConfig.IS_FOLD_DEVICE = false;
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void editModeScalesTheWholePageWithOneSpring() throws Exception {
        // Reuses EditModeTest's reset of the per-thread spring handler, which is why this test
        // declares throws Exception.
        new EditModeTest().freshSpringFrameHandler();
        DeviceConfig.IS_FOLD_DEVICE = true;
        try {
            HomeScreenTest.install("com.example.alpha", "Alpha");
            Launcher launcher = HomeScreenTest.startHome();
            CellLayout cellLayout = launcher.getWorkspace().getCellLayout(0);
            launcher.setEditingState(8);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            // On the fold the page itself takes the 0.8 scale while its icon stays at 1.
            assertEquals(0.8f, cellLayout.getScaleX(), 0.01f);
            assertEquals(1f, cellLayout.getChildAt(0).getScaleX(), 0.01f);
            assertEquals(true, launcher.getWorkspace().getCellScreen(0).getBackground() != null);
        } finally {
            DeviceConfig.IS_FOLD_DEVICE = false;
        }
    }

    @Test
    public void swipeInEditModeFadesOutThePairLeftBehind() {
        DeviceConfig.IS_FOLD_DEVICE = true;
        try {
            Launcher launcher = startWithThreeClocks();
            Workspace workspace = launcher.getWorkspace();
            launcher.setEditingState(8);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            swipeLeft(workspace);
            // Runs only six main-looper tasks so the fade is still under way when checked.
            for (int i = 0; i < 6; i++) ShadowLooper.runMainLooperOneTask();
            // The pair left behind (screens 0 and 1) is partly transparent while screen 2, now in
            // view, is fully opaque.
            assertEquals(true, workspace.getCellScreen(0).getAlpha() < 0.9f && workspace.getCellScreen(1).getAlpha() < 0.9f);
            assertEquals(1f, workspace.getCellScreen(2).getAlpha(), 0f);
            // After a further second the fade is over, and screen 0 is back to full alpha.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(1f, workspace.getCellScreen(0).getAlpha(), 0f);
        } finally {
            DeviceConfig.IS_FOLD_DEVICE = false;
        }
    }
}
