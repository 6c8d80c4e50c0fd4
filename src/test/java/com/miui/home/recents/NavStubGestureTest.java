package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Full-screen gestures: the gesture stub over an app goes home on a swipe up, to recents on swipe and hold. */
@RunWith(RobolectricTestRunner.class)
public class NavStubGestureTest {
    private static final Looper GESTURE = TouchInteractionService.GESTURE_EXECUTOR.getHandler().getLooper();
    private long mTime = SystemClock.uptimeMillis();

    private ActivityController<Launcher> appInFront() {
        Settings.Global.putInt(Application.getInstance().getContentResolver(), "force_fsg_nav_bar", 1);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        controller.pause().stop();
        Intent bind = new Intent("android.intent.action.QUICKSTEP_SERVICE");
        Robolectric.buildService(TouchInteractionService.class, bind).create().get().onBind(bind);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private void touch(NavStubView stub, int action, float y, long afterMs) {
        mTime += afterMs;
        stub.dispatchTouchEvent(MotionEvent.obtain(mTime, mTime, action, 160, y, 0));
        shadowOf(GESTURE).idle();
    }

    private void swipeUp(NavStubView stub) {
        touch(stub, MotionEvent.ACTION_DOWN, 465, 0);
        for (int y = 440; y >= 200; y -= 40) {
            touch(stub, MotionEvent.ACTION_MOVE, y, 10);
        }
    }

    @Test
    public void swipeUpFromTheBottomOverAnAppGoesHome() {
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        swipeUp(stub);
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.miui.home", started.getPackage());
    }

    @Test
    public void swipeUpAndHoldOverAnAppOpensRecentsInTheLauncher() {
        ActivityController<Launcher> controller = appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        swipeUp(stub);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(GESTURE).idle();
        touch(stub, MotionEvent.ACTION_MOVE, 200, 500);
        touch(stub, MotionEvent.ACTION_UP, 200, 10);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
        controller.newIntent(started).restart().resume();
        assertTrue(controller.get().isInState(LauncherState.OVERVIEW));
    }

    @Test
    public void aShortSlideInTheSafeAreaStaysInTheAppAndButtonsRemoveTheStub() {
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        touch(stub, MotionEvent.ACTION_DOWN, 465, 0);
        touch(stub, MotionEvent.ACTION_MOVE, 455, 200);
        touch(stub, MotionEvent.ACTION_UP, 455, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());

        Settings.Global.putInt(Application.getInstance().getContentResolver(), "force_fsg_nav_bar", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Application.getInstance().getRecentsImpl().getNavStubView());
    }
}
