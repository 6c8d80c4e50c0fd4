/*
 * Robolectric tests for the gesture that opens the feed app from the home screen. A swipe up moves
 * the home screen away, the hotseat by a full screen height, and starts the feed activity; a swipe
 * down comes back. Without the feed package installed the swipe does nothing. A second finger that
 * pinches mid-swipe ends in edit mode instead. swipe sends a straight single-finger drag and then
 * idles a second of looper time so settle animations finish.
 */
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
            // Nine events 10 ms apart at x=160; y changes only through event 7, so the UP lands
            // where the last move did. Example: step -25 goes from y=240 to 65, 175 px up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 160, 240 + step * Math.min(i, 7), 0));
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void swipeUpOpensTheFeedStateAndSwipeDownCloses() {
        // Having the feed package installed is what enables the gesture, as
        // noSwipeWithoutTheFeedApp shows by its absence.
        HomeScreenTest.install("com.miui.newhome", "Feed");
        Launcher launcher = HomeScreenTest.startHome();
        swipe(launcher.getWindow().getDecorView(), -25);
        assertTrue(launcher.isInState(LauncherState.FEED_STATE));
        // The hotseat ends a full screen height above its place, within one pixel.
        assertEquals(-DeviceConfig.getScreenHeight(), launcher.getHotSeats().getTranslationY(), 1f);
        assertEquals("com.miui.newhome", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        swipe(launcher.getWindow().getDecorView(), 25);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(0f, launcher.getHotSeats().getTranslationY(), 0f);
    }

    @Test
    public void draggingDownInTheFeedMovesTheHomeBackWithTheFinger() {
        HomeScreenTest.install("com.miui.newhome", "Feed");
        Launcher launcher = HomeScreenTest.startHome();
        View root = launcher.getWindow().getDecorView();
        swipe(root, -25);
        long t = SystemClock.uptimeMillis();
        // A DOWN and six moves of 25 px, 150 px down in all, with no UP, so the check sees the
        // home screen mid-drag.
        for (int i = 0; i <= 6; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 160, 240 + 25 * i, 0));
        }
        // More than 50 px lower than fully opened means the home screen follows the finger rather
        // than waiting for release.
        assertTrue(launcher.getHotSeats().getTranslationY() > -DeviceConfig.getScreenHeight() + 50);
    }

    @Test
    public void noSwipeWithoutTheFeedApp() {
        Launcher launcher = HomeScreenTest.startHome();
        swipe(launcher.getWindow().getDecorView(), -25);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
    }

    @Test
    public void pinchDuringTheFeedSwipeEndsItInEditMode() {
        HomeScreenTest.install("com.miui.newhome", "Feed");
        Launcher launcher = HomeScreenTest.startHome();
        View root = launcher.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        // props[0] keeps its default id 0, so only the second pointer needs one.
        props[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = 160;
        // The first finger drags up 30 px per event, from y=400 to 310, which starts the feed
        // swipe.
        int[] ys = {400, 370, 340, 310};
        for (int i = 0; i < ys.length; i++) {
            c[0].y = ys[i];
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 1, props, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        c[1].x = 400;
        c[1].y = 610;
        // Second finger lands at (400,610) while the first finger is at (160,310).
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, c, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 0; i < 2; i++) {
            // It moves toward the first finger by 70 then 80 px on both axes, to (330,540) and
            // (250,460). The gap shrinks from 240x300 to 90x150, which reads as a pinch.
            c[1].x -= 70 + i * 10;
            c[1].y -= 70 + i * 10;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 + i * 10, MotionEvent.ACTION_MOVE, 2, props, c, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // One UP ends both fingers; the swipe is given up, so the state stays NORMAL and edit mode
        // opens.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 160, 310, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertTrue(launcher.isInNormalEditing());
    }
}
