/*
 * Drives the recents key through the overview proxy that TouchInteractionService returns on bind,
 * and checks how the launcher's state and recents panel respond. The recent tasks are faked on the
 * shadow ActivityManager before the launcher starts, so the panel's task views come from that
 * list. Each toggle is followed by idling the main looper, because the launcher's response is
 * posted there. Without the idle, the assertions would still see the old state. Apps are installed
 * and home is started through the shared HomeScreenTest helpers.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.miui.home.recents.TouchInteractionService;
import com.miui.home.recents.views.RecentsView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The recents key while the launcher is the home app shows overview inside the launcher. */
@RunWith(RobolectricTestRunner.class)
public class OverviewInLauncherTest {
    /**
     * Builds a recent task whose taskId and persistentId are both the given id. Its base intent is
     * a MAIN intent to the component, so tapping the task in the panel can start that app.
     */
    private static ActivityManager.RecentTaskInfo task(int id, ComponentName component) {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = id;
        info.persistentId = id;
        info.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        return info;
    }

    /**
     * Creates the service through Robolectric, binds it with the quickstep action and wraps the
     * returned binder as IOverviewProxy. Each call builds a fresh service instance.
     */
    private static IOverviewProxy bind() {
        Intent bind = new Intent("android.intent.action.QUICKSTEP_SERVICE");
        return IOverviewProxy.Stub.asInterface(Robolectric.buildService(TouchInteractionService.class, bind).create().get().onBind(bind));
    }

    @Test
    public void recentsKeyShowsTheTasksInTheLauncherATapStartsOneBackAndHomeLeave() throws Exception {
        ComponentName mail = HomeScreenTest.install("com.example.mail", "Mail");
        ComponentName maps = HomeScreenTest.install("com.example.maps", "Maps");
        // Tasks are listed as 7 (mail) then 3 (maps). The tap on view index 1 later expects maps,
        // so the panel keeps this order.
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(Arrays.asList(task(7, mail), task(3, maps)));
        Launcher launcher = HomeScreenTest.startHome();
        IOverviewProxy proxy = bind();

        proxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.OVERVIEW));
        assertEquals(View.VISIBLE, launcher.getRecentsContainer().getVisibility());
        RecentsView recentsView = launcher.getOverviewPanel();
        assertEquals(2, recentsView.getTaskViewCount());
        // Index 1 is the second task, maps, and the tap starts its base intent.
        recentsView.getTaskViewAt(1).performClick();
        assertEquals(maps, shadowOf(Application.getInstance()).getNextStartedActivity().getComponent());

        // Back from overview must return to NORMAL and hide the recents container, not just change
        // state.
        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, launcher.getRecentsContainer().getVisibility());

        proxy.onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.OVERVIEW));
        // A home intent delivered while overview shows must leave overview.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertFalse(launcher.isInState(LauncherState.OVERVIEW));
    }

    @Test
    public void recentsKeyOverAnAppBringsTheLauncherBackInOverview() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        // Pausing and stopping puts the launcher in the background, as when another app is in
        // front.
        controller.pause().stop();
        bind().onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();

        // With the launcher stopped, the toggle starts the launcher activity instead of switching
        // state in place.
        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), started.getComponent().getClassName());
        // Delivering that intent and resuming mirrors the system bringing the launcher forward,
        // which must then land in OVERVIEW.
        controller.newIntent(started).restart().resume();
        assertTrue(controller.get().isInState(LauncherState.OVERVIEW));
        // Leaving again drops back to NORMAL, so overview is not kept across a stop.
        controller.pause().stop();
        assertTrue(controller.get().isInState(LauncherState.NORMAL));
    }

    @Test
    public void enteringSplitScreenWhileRecentsShowsReloadsTheTasks() throws Exception {
        ComponentName mail = HomeScreenTest.install("com.example.mail", "Mail");
        ActivityManager am = Application.getInstance().getSystemService(ActivityManager.class);
        shadowOf(am).setRecentTasks(Arrays.asList(task(7, mail), task(3, HomeScreenTest.install("com.example.maps", "Maps"))));
        Launcher launcher = HomeScreenTest.startHome();
        bind().onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        RecentsView recentsView = launcher.getOverviewPanel();
        assertEquals(2, recentsView.getTaskViewCount());

        // The fake list shrinks to one task before the mode change, so the count of 1 proves the
        // panel reread the tasks rather than keeping its two views.
        shadowOf(am).setRecentTasks(Arrays.asList(task(7, mail)));
        launcher.onMultiWindowModeChanged(true, launcher.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recentsView.getTaskViewCount());
    }
}
