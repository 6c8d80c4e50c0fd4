/*
 * Drives full-screen gesture navigation end to end through the gesture stub view. start turns on
 * the forced gesture bar, builds the Launcher and, when an app should be in front, pauses and
 * stops it. It then binds TouchInteractionService and keeps its overview proxy for reporting
 * system UI state. touch dispatches each event at a monotonically advancing time and drains the
 * gesture looper, since events are handled there. The tests idle the main looper and the
 * background executor before reading the recents animation session, started activities, Launcher
 * state and stub fields.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.android.systemui.shared.recents.system.RecentsAnimationControllerCompat;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.HomeScreenTest;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Full-screen gestures: the gesture stub over an app goes home on a swipe up, to recents on swipe and hold. */
@RunWith(RobolectricTestRunner.class)
public class NavStubGestureTest {
    /**
     * The looper behind the gesture executor. Every helper drains it after dispatching, so gesture
     * handling has run before the next event or assert.
     */
    private static final Looper GESTURE = TouchInteractionService.GESTURE_EXECUTOR.getHandler().getLooper();
    /**
     * Event time shared by all helpers and advanced by afterMs before each event, so the event
     * times in one test always increase.
     */
    private long mTime = SystemClock.uptimeMillis();
    /**
     * Set in start from the binder that TouchInteractionService returns. Used to send
     * initialization parameters, system UI state and overview toggles the way the system would.
     */
    private IOverviewProxy mProxy;

    private ActivityController<Launcher> appInFront() {
        return start(true);
    }

    /**
     * force_fsg_nav_bar is set before the Launcher is built so the stub exists once setup
     * finishes. Stopping the Launcher is how these tests put an app in front.
     */
    private ActivityController<Launcher> start(boolean appInFront) {
        Settings.Global.putInt(Application.getInstance().getContentResolver(), "force_fsg_nav_bar", 1);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        if (appInFront) {
            controller.pause().stop();
        }
        Intent bind = new Intent("android.intent.action.QUICKSTEP_SERVICE");
        mProxy = IOverviewProxy.Stub.asInterface(Robolectric.buildService(TouchInteractionService.class, bind).create().get().onBind(bind));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Every event lands at x=160. Each event gets its own downTime equal to its event time.
     */
    private void touch(NavStubView stub, int action, float y, long afterMs) {
        mTime += afterMs;
        stub.dispatchTouchEvent(MotionEvent.obtain(mTime, mTime, action, 160, y, 0));
        shadowOf(GESTURE).idle();
    }

    /**
     * Down at y=465, then seven moves at 440, 400, 360, 320, 280, 240 and 200, 10 ms apart. The
     * finger is left down at 200 so each caller chooses how the gesture ends.
     */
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
        // Releasing 10 ms after the last move, at y=180, ends a quick swipe up.
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("com.miui.home", started.getPackage());
    }

    @Test
    public void swipeUpOverAnAppOpenedFromAnIconSpringsItsWindowOntoTheIconAndFinishesTheSessionHome() {
        // The app is launched from its home icon, so the spring-back animation has an icon to land
        // on.
        HomeScreenTest.install("com.example.mail", "Mail");
        ActivityController<Launcher> controller = start(false);
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        com.miui.home.launcher.ShortcutIcon icon = HomeScreenTest.iconAt(controller.get(), 0, 0, 0);
        icon.performClick();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the launch intent from the icon click so only what the gesture starts is read
        // later.
        shadowOf(Application.getInstance()).clearNextStartedActivities();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        swipeUp(stub);
        // Read before the release because the assertions watch this session finish.
        RecentsAnimationControllerCompat session = session(stub);
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        // The session is still open straight after the release. It finishes only once the 3 s of
        // animation time below has passed.
        assertFalse(session.mFinished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();

        // The app window rectangle ends on the icon's original location, and the icon is fully
        // visible again afterwards.
        assertEquals(new android.graphics.RectF(icon.getIconImageViewOriginalLocation()), stub.mAppWindowRect);
        assertEquals(1.0f, icon.getIconImageView().getAlpha(), 0.0f);
        assertTrue(session.mFinished && session.mFinishedToRecents);
        assertTrue(shadowOf(Application.getInstance()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void swipeUpAndHoldOverAnAppOpensRecentsInTheLauncher() {
        ActivityController<Launcher> controller = appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        swipeUp(stub);
        // The finger stays at y=200 for 500 ms before moving again. This pause is what turns the
        // swipe into a swipe-and-hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(GESTURE).idle();
        touch(stub, MotionEvent.ACTION_MOVE, 200, 500);
        RecentsAnimationControllerCompat session = session(stub);
        assertFalse(session.mFinished);
        touch(stub, MotionEvent.ACTION_UP, 200, 10);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
        assertTrue(session.mFinished && session.mFinishedToRecents);

        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
        // Delivering the started intent to the stopped Launcher and bringing it back must land it
        // in OVERVIEW.
        controller.newIntent(started).restart().resume();
        assertTrue(controller.get().isInState(LauncherState.OVERVIEW));
    }

    /**
     * Reaches the session through the private listener field and then its controller field. The
     * names must match NavStubView and RecentsAnimationListenerImpl.
     */
    private static RecentsAnimationControllerCompat session(NavStubView stub) {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(stub, "mRecentsAnimationListenerImpl"), "mController");
    }

    @Test
    public void aSlideBackIntoTheSafeAreaFinishesTheSessionInTheApp() {
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        swipeUp(stub);
        RecentsAnimationControllerCompat session = session(stub);
        // After the swipe up, the finger moves back to y=460, close to where it started, with slow
        // 300 ms steps. The session finishes without going to recents.
        touch(stub, MotionEvent.ACTION_MOVE, 460, 300);
        touch(stub, MotionEvent.ACTION_MOVE, 460, 300);
        touch(stub, MotionEvent.ACTION_UP, 460, 300);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
        assertTrue(session.mFinished);
        assertFalse(session.mFinishedToRecents);
    }

    /**
     * Uses the listener without any Launcher. The first session is finished directly and the next
     * two through finishSoscController, and each new session must still enable its input consumer.
     */
    @Test
    public void eachNewRecentsSessionAfterAFinishedOneGetsItsInputConsumer() {
        RecentsAnimationListenerImpl listener = new RecentsAnimationListenerImpl();
        for (int i = 0; i < 3; i++) {
            RecentsAnimationControllerCompat session = new RecentsAnimationControllerCompat();
            listener.onAnimationStart(session, new com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[0], new android.graphics.Rect(), null);
            shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
            assertTrue(session.mInputConsumerEnabled);
            if (i == 0) {
                listener.finishControllerDirectly(false, false);
            } else {
                listener.finishSoscController(1, false, false);
            }
        }
    }

    @Test
    public void aShortSlideInTheSafeAreaStaysInTheAppAndButtonsRemoveTheStub() {
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        touch(stub, MotionEvent.ACTION_DOWN, 465, 0);
        // Only 10 pixels in 200 ms near the bottom; no activity is started.
        touch(stub, MotionEvent.ACTION_MOVE, 455, 200);
        touch(stub, MotionEvent.ACTION_UP, 455, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());

        // Turning the forced gesture bar off again must remove the stub view.
        Settings.Global.putInt(Application.getInstance().getContentResolver(), "force_fsg_nav_bar", 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Application.getInstance().getRecentsImpl().getNavStubView());
    }

    @Test
    public void withOneHandedModeOnASwipeDownStartsItAndASwipeUpWhileActiveStopsIt() throws Exception {
        // One-handed mode is enabled before start. OneHanded comes from
        // TouchInteractionServiceTest and is passed in through onInitialize under
        // "extra_shell_one_handed".
        Settings.Secure.putInt(Application.getInstance().getContentResolver(), "one_handed_mode_enabled", 1);
        appInFront();
        TouchInteractionServiceTest.OneHanded oneHanded = new TouchInteractionServiceTest.OneHanded();
        Bundle params = new Bundle();
        params.putBinder("extra_shell_one_handed", oneHanded);
        mProxy.onInitialize(params);
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        // A 20-pixel move downward, from y=450 to y=470, starts one-handed mode.
        touch(stub, MotionEvent.ACTION_DOWN, 450, 0);
        touch(stub, MotionEvent.ACTION_MOVE, 470, 10);
        touch(stub, MotionEvent.ACTION_UP, 470, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(oneHanded.mStarted);

        // After this system UI state is reported, a full swipe up stops one-handed mode and starts
        // no activity.
        mProxy.onSystemUiStateChanged(0x10000);
        swipeUp(stub);
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(oneHanded.mStarted);
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
    }

    @Test
    public void aSideSwipeOnTheHomeScreenStartsTheLastUsedApp() {
        ComponentName mail = HomeScreenTest.install("com.example.mail", "Mail");
        // The only recent task is mail, with id 7. start(false) keeps the Launcher in front.
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.taskId = task.persistentId = 7;
        task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(mail);
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(List.of(task));
        start(false);
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        touch(stub, MotionEvent.ACTION_DOWN, 465, 0);
        // A sideways drag near the bottom at y=462: moves at x=160, 190, 220, 250 and 280, then
        // release at 290, 10 ms apart.
        for (int x = 160; x <= 280; x += 30) {
            mTime += 10;
            stub.dispatchTouchEvent(MotionEvent.obtain(mTime, mTime, MotionEvent.ACTION_MOVE, x, 462, 0));
        }
        mTime += 10;
        stub.dispatchTouchEvent(MotionEvent.obtain(mTime, mTime, MotionEvent.ACTION_UP, 290, 462, 0));
        shadowOf(GESTURE).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(mail, shadowOf(Application.getInstance()).getNextStartedActivity().getComponent());
    }

    @Test
    public void aSwipeUpWhileRecentsShowsInTheLauncherGoesHome() throws Exception {
        ActivityController<Launcher> controller = start(false);
        // Shows recents in the Launcher; a swipe up from there must bring the Launcher back to
        // NORMAL.
        mProxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isInState(LauncherState.OVERVIEW));
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        swipeUp(stub);
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        shadowOf(Looper.getMainLooper()).idle();

        controller.newIntent(shadowOf(Application.getInstance()).getNextStartedActivity());
        assertTrue(controller.get().isInState(LauncherState.NORMAL));
    }

    @Test
    public void aSideFlingAboveTheSafeAreaSwitchesAppsOnlyWhenQuickSwitchIsOn() {
        // Two recent tasks with ids 7 and 8. Each baseIntent points at a freshly installed app.
        ActivityManager.RecentTaskInfo[] tasks = new ActivityManager.RecentTaskInfo[2];
        for (int i = 0; i < 2; i++) {
            tasks[i] = new ActivityManager.RecentTaskInfo();
            tasks[i].taskId = tasks[i].persistentId = 7 + i;
            tasks[i].baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.app" + i, "App" + i));
        }
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(List.of(tasks));
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
        sideFlingAboveTheSafeArea(stub);
        // Without the quick-switch setting, the same fling goes home.
        assertTrue(shadowOf(Application.getInstance()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // With show_gesture_appswitch_feature set to 1, the fling starts tasks[1], the task with
        // id 8.
        Settings.Global.putInt(Application.getInstance().getContentResolver(), "show_gesture_appswitch_feature", 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
        sideFlingAboveTheSafeArea(stub);
        assertEquals(tasks[1].baseIntent.getComponent(), shadowOf(Application.getInstance()).getNextStartedActivity().getComponent());
    }

    /**
     * The finger goes down at y=465 and first moves 65 pixels up to y=400, out of the area near
     * the bottom. It then flings right, from x=160 to a release at 290, all at y=400.
     */
    private void sideFlingAboveTheSafeArea(NavStubView stub) {
        touch(stub, MotionEvent.ACTION_DOWN, 465, 0);
        touch(stub, MotionEvent.ACTION_MOVE, 400, 10);
        for (int x = 160; x <= 280; x += 30) {
            mTime += 10;
            stub.dispatchTouchEvent(MotionEvent.obtain(mTime, mTime, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        mTime += 10;
        stub.dispatchTouchEvent(MotionEvent.obtain(mTime, mTime, MotionEvent.ACTION_UP, 290, 400, 0));
        shadowOf(GESTURE).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void overAnActivityOnTheNoHomeGestureListASwipeUpStaysThere() {
        appInFront();
        shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        // Resumes an activity on the no-home list. A swipe up over it starts nothing, while the
        // same swipe over an ordinary activity afterwards goes home.
        ActivityObserverLauncherImpl.getInstance().mActivityObserver.activityResumed(new Intent().setClassName("com.miui.circulate", "com.miui.circulate.world.AppCirculateActivity"));
        shadowOf(Looper.getMainLooper()).idle();
        swipeUp(stub);
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());

        ActivityObserverLauncherImpl.getInstance().mActivityObserver.activityResumed(new Intent().setClassName("com.example.mail", "com.example.mail.Inbox"));
        shadowOf(Looper.getMainLooper()).idle();
        swipeUp(stub);
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Application.getInstance()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theStubTakesTouchesOnlyWithTheLineHiddenAndAStillFingerPassesThemOnFor400ms() {
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        // With the gesture line shown, the stub takes no touches. Once hide_gesture_line is set to
        // 1, its touchable region covers its whole width.
        assertTrue(touchableRegion(stub).isEmpty());
        Settings.Global.putInt(Application.getInstance().getContentResolver(), "hide_gesture_line", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stub.getWidth(), touchableRegion(stub).getBounds().width());

        touch(stub, MotionEvent.ACTION_DOWN, 465, 0);
        // A finger held still past the long-press timeout empties the region, so touches pass to
        // the app underneath. 400 ms later the region comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertTrue(touchableRegion(stub).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(touchableRegion(stub).isEmpty());
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
    }

    /**
     * Calls the hidden dispatchOnComputeInternalInsets by reflection with a fresh
     * InternalInsetsInfo. It returns the region that the stub's inset listener filled in.
     */
    private static Region touchableRegion(NavStubView stub) {
        ViewTreeObserver.InternalInsetsInfo info = new ViewTreeObserver.InternalInsetsInfo();
        ReflectionHelpers.callInstanceMethod(stub.getViewTreeObserver(), "dispatchOnComputeInternalInsets", ReflectionHelpers.ClassParameter.from(ViewTreeObserver.InternalInsetsInfo.class, info));
        return info.touchableRegion;
    }

    @Test
    public void holdingAnAppNearTheTopOpensItAsASmallWindowInsteadOfRecents() {
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        swipeUp(stub);
        // The swipe continues up to y=150 and y=100 and is held for 500 ms. The stub shows
        // mTopWindowCrop in its hold state.
        touch(stub, MotionEvent.ACTION_MOVE, 150, 10);
        touch(stub, MotionEvent.ACTION_MOVE, 100, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        shadowOf(GESTURE).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stub.mTopWindowCrop.isAttachedToWindow());
        assertTrue(stub.mTopWindowCrop.isInHoldState());

        // Releasing after another 500 ms starts no activity and removes the crop view.
        touch(stub, MotionEvent.ACTION_UP, 100, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
        assertFalse(stub.mTopWindowCrop.isAttachedToWindow());
    }

    @Test
    public void whileTheNotificationShadeIsOpenASwipeUpDoesNothing() throws Exception {
        appInFront();
        NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
        // With this system UI state reported, a full swipe up starts nothing.
        mProxy.onSystemUiStateChanged(4);
        shadowOf(Looper.getMainLooper()).idle();
        swipeUp(stub);
        touch(stub, MotionEvent.ACTION_UP, 180, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
    }

    @Test
    public void inHalfSplitASideFlingOnTheHalfAppPutsTheNextTaskInThatHalf() {
        ActivityManager.RecentTaskInfo[] tasks = new ActivityManager.RecentTaskInfo[2];
        for (int i = 0; i < 2; i++) {
            tasks[i] = new ActivityManager.RecentTaskInfo();
            tasks[i].taskId = tasks[i].persistentId = 7 + i;
            tasks[i].baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.app" + i, "App" + i));
        }
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(List.of(tasks));
        Settings.Global.putInt(Application.getInstance().getContentResolver(), "show_gesture_appswitch_feature", 1);
        SoscSplitScreenController sosc = SoscSplitScreenController.getInstance();
        // The split state is a singleton, so the finally block resets it to -1 with no package for
        // later tests.
        sosc.setState(1, "com.example.app0");
        try {
            appInFront();
            NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
            shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
            // The first down-and-move opens the session that is checked below. The fling helper
            // then sends its own gesture on top of it.
            touch(stub, MotionEvent.ACTION_DOWN, 465, 0);
            touch(stub, MotionEvent.ACTION_MOVE, 400, 10);
            RecentsAnimationControllerCompat session = session(stub);
            sideFlingAboveTheSafeArea(stub);
            shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();

            assertEquals(tasks[1].baseIntent.getComponent(), shadowOf(Application.getInstance()).getNextStartedActivity().getComponent());
            assertEquals(1, sosc.getState());
            assertEquals("com.example.app1", sosc.getHalfSplitAppPackageName());
            // The fling starts task 8 in the half-split slot. app1 becomes the half-split package,
            // and the session finishes with next task id 8.
            assertTrue(session.mFinished && session.mNextTaskId == 8);
        } finally {
            sosc.setState(-1, null);
        }
    }

    @Test
    public void inHalfSplitASwipeUpThatStopsOnTheHalfAppFadesInRecentsInTheLauncher() {
        SoscSplitScreenController.getInstance().setState(0, "com.example.app0");
        try {
            ActivityController<Launcher> controller = appInFront();
            NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
            swipeUp(stub);
            RecentsAnimationControllerCompat session = session(stub);
            touch(stub, MotionEvent.ACTION_MOVE, 200, 500);
            // Recents is left half transparent during the hold. Once the session finishes to
            // recents, its alpha must be back at 1.
            controller.get().getRecentsView().setAlpha(0.5f);
            touch(stub, MotionEvent.ACTION_UP, 200, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            shadowOf(TouchInteractionService.BACKGROUND_EXECUTOR.getHandler().getLooper()).idle();
            assertTrue(session.mFinished && session.mFinishedToRecents);
            assertEquals(1f, controller.get().getRecentsView().getAlpha(), 0.001f);
            controller.newIntent(shadowOf(Application.getInstance()).getNextStartedActivity()).restart().resume();
            assertTrue(controller.get().isInState(LauncherState.OVERVIEW));
        } finally {
            SoscSplitScreenController.getInstance().setState(-1, null);
        }
    }

    @Test
    public void inHalfSplitASwipeUpOnTheHalfAppOpenedFromAnIconSpringsItsHalfOntoTheIconAndGoesHome() {
        // The mail app is the half-split app here. A swipe up over it after launching it from its
        // icon springs the window onto the icon and goes home, as in the full-screen case.
        SoscSplitScreenController.getInstance().setState(0, "com.example.mail");
        try {
            HomeScreenTest.install("com.example.mail", "Mail");
            ActivityController<Launcher> controller = start(false);
            shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            com.miui.home.launcher.ShortcutIcon icon = HomeScreenTest.iconAt(controller.get(), 0, 0, 0);
            icon.performClick();
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(Application.getInstance()).clearNextStartedActivities();
            NavStubView stub = Application.getInstance().getRecentsImpl().getNavStubView();
            swipeUp(stub);
            touch(stub, MotionEvent.ACTION_UP, 180, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            assertEquals(new android.graphics.RectF(icon.getIconImageViewOriginalLocation()), stub.mAppWindowRect);
            assertEquals(1.0f, icon.getIconImageView().getAlpha(), 0.0f);
            assertTrue(shadowOf(Application.getInstance()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        } finally {
            SoscSplitScreenController.getInstance().setState(-1, null);
        }
    }
}
