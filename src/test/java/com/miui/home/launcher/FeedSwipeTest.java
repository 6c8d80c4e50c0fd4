package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** With the feed app and the slide-up gesture set to the feed, a swipe up on the home screen opens the feed state. */
@RunWith(RobolectricTestRunner.class)
public class FeedSwipeTest {

    private static void swipe(View root, int step) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 160, 240 + step * Math.min(i, 7), 0));
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void swipeUpOpensTheFeedStateAndSwipeDownCloses() {
        HomeScreenTest.install("com.miui.newhome", "Feed");
        Launcher launcher = HomeScreenTest.startHome();
        swipe(launcher.getWindow().getDecorView(), -25);
        assertTrue(launcher.isInState(LauncherState.FEED_STATE));
        assertEquals(-DeviceConfig.getScreenHeight(), launcher.getHotSeats().getTranslationY(), 1f);
        assertEquals("com.miui.newhome", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        swipe(launcher.getWindow().getDecorView(), 25);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(0f, launcher.getHotSeats().getTranslationY(), 0f);
    }

    @Test
    public void noSwipeWithoutTheFeedApp() {
        Launcher launcher = HomeScreenTest.startHome();
        swipe(launcher.getWindow().getDecorView(), -25);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
    }
}
