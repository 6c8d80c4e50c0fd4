/*
 * Checks that a downward drag on the workspace starts the global search activity when the
 * pull-down gesture setting names it, and that a short slow drag or an upward drag starts nothing.
 * startHome writes the setting before building the Launcher and drains the background looper and
 * then the main looper. pull dispatches one synthetic gesture at the horizontal centre of the
 * workspace. The tests read the activities the Launcher started from its Robolectric shadow.
 */
package com.miui.home.launcher.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.common.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A pull down on the home screen opens global search when the pull-down gesture is set to it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchEdgePullTest {

    private static Launcher startHome() {
        // Written before the activity is built, so the Launcher sees the setting as soon as it
        // starts.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "launcher_pulldown_gesture", "pull_down_global_search");
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The background looper is drained first and then the main one, so results that background
        // work posts to the main thread are handled before the test starts touching.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /**
     * Sends a down, five evenly spaced moves and an up. For example, 200→800 over 500 ms gives
     * moves at y=320, 440, 560, 680 and 800, 100 ms apart. duration * i / 5 is long division, so
     * for durations that are not multiples of 5 the move times are rounded down.
     */
    private static void pull(Workspace workspace, float fromY, float toY, long duration) {
        long down = SystemClock.uptimeMillis();
        float x = workspace.getWidth() / 2f;
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + duration * i / 5, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(down, down + duration, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void pullDownOnHomeOpensGlobalSearch() {
        Launcher launcher = startHome();
        pull(launcher.getWorkspace(), 200, 800, 500);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        // The "from" extra records that the search was opened by the home pull-down.
        assertEquals("android.search.action.GLOBAL_SEARCH", started.getAction());
        assertEquals("home_down", started.getStringExtra("from"));
    }

    @Test
    public void shortSlowPullOrPullUpOpensNothing() {
        Launcher launcher = startHome();
        // The first pull is 40 pixels in 2000 ms, that is 8 pixels every 400 ms. The second pull
        // goes upward. Neither may start an activity, and the single null check covers both
        // because started activities are queued.
        pull(launcher.getWorkspace(), 200, 240, 2000);
        pull(launcher.getWorkspace(), 800, 200, 500);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
