/*
 * Robolectric tests of RecentsActivity: card order, tap to launch, swipe to dismiss, the quick and
 * slow recents toggle, the empty message, clear all, horizontal layout and the remote opening
 * animation. openRecents seeds the shadow's recent tasks before building the activity, and
 * closeRecents tears down whatever controller mRecents holds after every test. For that reason
 * each test must assign mRecents, and tests that rebuild the activity overwrite it. The toggle
 * tests reach the app through the IOverviewProxy binder returned by TouchInteractionService.onBind
 * rather than through the activity.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.HomeScreenTest;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.recents.views.RecentsContainer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecentsActivityTest {
    /**
     * Same shape as the helper in OneKeyCleanTest, but with ACTION_MAIN and a caller-supplied
     * component so the task maps to an installed launcher entry.
     */
    private static ActivityManager.RecentTaskInfo task(int id, ComponentName component) {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = id;
        info.persistentId = id;
        info.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        return info;
    }

    private ActivityController<RecentsActivity> mRecents;

    /**
     * Tasks are set before setup() so that the activity sees them when it is created; the idle
     * afterwards runs work the activity posted while loading.
     */
    private RecentsActivity openRecents(ActivityManager.RecentTaskInfo... tasks) {
        ActivityManager am = Application.getInstance().getSystemService(ActivityManager.class);
        shadowOf(am).setRecentTasks(Arrays.asList(tasks));
        mRecents = Robolectric.buildActivity(RecentsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return mRecents.get();
    }

    @After
    public void closeRecents() {
        // Throws if a test never assigned mRecents, which is why every test opens recents itself.
        mRecents.pause().stop().destroy();
    }

    @Test
    public void recentsListsTasksNewestFirstAndATapStartsTheTask() {
        ComponentName mail = HomeScreenTest.install("com.example.mail", "Mail");
        ComponentName maps = HomeScreenTest.install("com.example.maps", "Maps");
        // The list order from the shadow is kept: task 7 (Mail) should sit at index 0 and task 3
        // (Maps) at index 1.
        RecentsActivity activity = openRecents(task(7, mail), task(3, maps));

        RecentsView recentsView = activity.getOverviewPanel();
        assertEquals(2, recentsView.getTaskViewCount());
        TaskView first = recentsView.getTaskViewAt(0);
        assertEquals("Mail", first.getContentDescription());
        assertEquals(1, recentsView.getTaskIndexById(3));

        // Tapping the second card should start Maps in a new task, which is checked through the
        // flag mask below.
        recentsView.getTaskViewAt(1).performClick();
        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(maps, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void swipingACardAsideRemovesThatTaskOnly() {
        RecentsActivity activity = openRecents(task(4, HomeScreenTest.install("com.example.notes", "Notes")),
                task(2, HomeScreenTest.install("com.example.clock", "Clock")));
        RecentsView recentsView = activity.getOverviewPanel();
        TaskView card = recentsView.getTaskViewAt(0);
        long now = SystemClock.uptimeMillis();
        // A horizontal drag of half the card width within 20 ms, from (10,10) to (10 + width/2,
        // 10), is what the test treats as swiping the card aside.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10 + card.getWidth() / 2f, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10 + card.getWidth() / 2f, 10, 0));

        assertEquals(1, recentsView.getTaskViewCount());
        assertEquals(2, recentsView.getTaskIdByIndex(0));
        // A dismissal must not launch anything.
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
        // shown again, recents lists the removed task no more
        mRecents.pause().stop().destroy();
        // The rebuilt activity replaces mRecents so the @After teardown closes it; seeing only one
        // card shows that the removal outlasts the first activity instance.
        mRecents = Robolectric.buildActivity(RecentsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecentsView) mRecents.get().getOverviewPanel()).getTaskViewCount());
    }

    @Test
    public void aQuickSecondRecentsPressSwitchesToTheNextTaskAndASlowOneGoesHome() throws Exception {
        ComponentName mail = HomeScreenTest.install("com.example.mail", "Mail");
        openRecents(task(7, mail), task(3, HomeScreenTest.install("com.example.maps", "Maps")));
        Intent bind = new Intent("android.intent.action.QUICKSTEP_SERVICE");
        // Builds the service with the quickstep action and wraps its binder, so the test calls
        // onOverviewToggle exactly as a bound client would.
        IOverviewProxy proxy = IOverviewProxy.Stub.asInterface(Robolectric.buildService(TouchInteractionService.class, bind).create().get().onBind(bind));
        // the first press brings recents up again
        mRecents.pause().newIntent(new Intent()).resume();

        // A press right after recents resumes should start Mail, the task on the first card.
        proxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mail, shadowOf(Application.getInstance()).getNextStartedActivity().getComponent());

        // Letting 400 ms pass makes the next press count as slow in this test, and that press
        // should go to the home screen instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        proxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Application.getInstance()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void noTasksShowsTheEmptyMessage() {
        // With no tasks seeded, the view tree should contain the empty message and show it.
        RecentsActivity activity = openRecents();
        // The message is located by its text instead of an id, using the recursive search below.
        TextView empty = findText(activity.getOverviewPanel(), activity.getString(R.string.recents_empty_message));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void clearAllRemovesTheTasksReportsFreedMemoryAndGoesHome() {
        RecentsActivity activity = openRecents(task(5, HomeScreenTest.install("com.example.game", "Game")));
        // An all-default MemoryInfo makes every memory figure zero, which matches the
        // getToastMsg(activity, 0, 0) expectation below.
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setMemoryInfo(new ActivityManager.MemoryInfo());

        com.miui.home.launcher.common.ClearIconImageView clear = activity.findViewById(R.id.clear_button);
        // The click should start the button's AnimationDrawable and report a 300 ms execution time
        // before any cleaning is seen.
        clear.performClick();
        assertTrue(((android.graphics.drawable.AnimationDrawable) clear.getDrawable()).isRunning());
        assertEquals(300, clear.getAnimationExecutionTime());
        // Two seconds on the main looper runs the delayed start, the background looper does the
        // cleaning, and two more seconds deliver the results, the home launch and the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RecentsView recentsView = activity.getOverviewPanel();
        assertEquals(0, recentsView.getTaskViewCount());
        assertEquals(Intent.CATEGORY_HOME, shadowOf(Application.getInstance()).getNextStartedActivity().getCategories().iterator().next());
        assertEquals("com.example.game", shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(RecentsContainer.getToastMsg(activity, 0, 0), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string; contentEquals also matches styled CharSequence text, and the result is null when
     * nothing matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHorizontalStyleLaysTasksInOneRowAtTheConfiguredScaleAndGap() {
        RecentsActivity activity = openRecents(task(7, HomeScreenTest.install("com.example.mail", "Mail")), task(3, HomeScreenTest.install("com.example.maps", "Maps")));
        RecentsView recentsView = activity.getOverviewPanel();
        TaskView first = recentsView.getTaskViewAt(0);
        TaskView second = recentsView.getTaskViewAt(1);
        // Ratios are measured against the width of the card's parent; for example, at 1080 px a
        // card is round(600.48) = 600 wide, starts at round(239.76) = 240, and the gap is
        // round(41.04) = 41.
        int width = ((View) first.getParent()).getWidth();
        assertEquals(Math.round(width * 0.556f), first.getWidth());
        assertEquals(Math.round(width * 0.222f), first.getLeft());
        assertEquals(first.getRight() + Math.round(width * 0.038f), second.getLeft());
        // Equal tops mean both cards share one row.
        assertEquals(first.getTop(), second.getTop());
    }

    @Test
    public void theOverviewCommandOverAnotherHomesAppFliesTheAppIntoTheFirstCard() throws Exception {
        // Makes the HOME intent resolve to com.example.home, so refreshing the overview targets
        // sees a home app other than this one.
        android.content.pm.ResolveInfo home = new android.content.pm.ResolveInfo();
        home.activityInfo = new android.content.pm.ActivityInfo();
        home.activityInfo.packageName = "com.example.home";
        home.activityInfo.name = "Home";
        shadowOf(Application.getInstance().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        // Running task 7 is the foreground app; the animation target below reuses id 7 so that it
        // matches.
        ActivityManager.RunningTaskInfo running = new ActivityManager.RunningTaskInfo();
        running.taskId = 7;
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setTasks(Arrays.asList(running));
        OverviewComponentObserver.getInstance(Application.getInstance()).updateOverviewTargets();
        Intent bind = new Intent("android.intent.action.QUICKSTEP_SERVICE");
        IOverviewProxy.Stub.asInterface(Robolectric.buildService(TouchInteractionService.class, bind).create().get().onBind(bind)).onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        // The launch options carry the remote animation adapter, so recents is built from the
        // started intent and the runner is taken from those options.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(Application.getInstance()).getNextStartedActivityForResult();
        mRecents = Robolectric.buildActivity(RecentsActivity.class, started.intent).setup();
        android.view.IRemoteAnimationRunner runner = android.app.ActivityOptions.fromBundle(started.options).getRemoteAnimationAdapter().getRunner();
        android.graphics.Rect bounds = new android.graphics.Rect(0, 0, 320, 470);
        // A target for task 7 with 320x470 bounds stands in for the app window that flies into the
        // first card.
        android.view.RemoteAnimationTarget app = new android.view.RemoteAnimationTarget(7, 1, new android.view.SurfaceControl.Builder().setName("app").build(), false, bounds, new android.graphics.Rect(), 0, new android.graphics.Point(), bounds, bounds, new android.app.WindowConfiguration(), false, null, null, null, false);
        boolean[] finished = new boolean[1];
        // The callback only records that the runner reported completion.
        runner.onAnimationStart(0, new android.view.RemoteAnimationTarget[] {app}, null, null, new android.view.IRemoteAnimationFinishedCallback.Stub() {
            public void onAnimationFinished() {
                finished[0] = true;
            }
        });
        // Within 500 ms the animation should have finished and left the overview panel fully
        // opaque.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(finished[0]);
        assertEquals(1.0f, mRecents.get().getOverviewPanel().getAlpha(), 0.0f);
        // Removes the extra home app and refreshes the targets so that later tests see the default
        // home again.
        shadowOf(Application.getInstance().getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), "com.example.home");
        OverviewComponentObserver.getInstance(Application.getInstance()).updateOverviewTargets();
    }
}
