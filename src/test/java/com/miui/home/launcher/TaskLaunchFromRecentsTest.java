/*
 * Opens recents through the binder of TouchInteractionService with one recent task, taps its card,
 * and plays by hand the remote animation the launcher attached to the task start. The recent task
 * list is set on the shadow ActivityManager before the launcher starts, so recents shows exactly
 * one card. The animation runner receives a single app target and a finished callback. The test
 * checks that the callback fires within two seconds and that the card's first child ends at full
 * alpha.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.RemoteAnimationTarget;
import android.view.SurfaceControl;

import com.android.systemui.shared.recents.IOverviewProxy;
import com.miui.home.recents.TouchInteractionService;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskLaunchFromRecentsTest {

    @Test
    public void tappingACardStartsItsTaskWithTheWindowSpringingOutOfTheCard() throws Exception {
        ComponentName maps = HomeScreenTest.install("com.example.maps", "Maps");
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        // Task id 3 is also the first argument of the RemoteAnimationTarget below, which ties the
        // animated window to this task.
        info.taskId = info.persistentId = 3;
        info.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(maps);
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(Arrays.asList(info));
        Launcher launcher = HomeScreenTest.startHome();
        Intent bind = new Intent("android.intent.action.QUICKSTEP_SERVICE");
        // The binder from onBind is wrapped back as IOverviewProxy, so the toggle goes through the
        // same interface a bound client uses.
        IOverviewProxy.Stub.asInterface(Robolectric.buildService(TouchInteractionService.class, bind).create().get().onBind(bind)).onOverviewToggle();
        shadowOf(Looper.getMainLooper()).idle();
        RecentsView recentsView = launcher.getOverviewPanel();
        TaskView card = recentsView.getTaskViewAt(0);

        card.performClick();
        // The start is recorded on the Application rather than on the activity, and as a
        // start-for-result whose options bundle carries the remote animation adapter.
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(Application.getInstance()).getNextStartedActivityForResult();
        assertEquals(maps, started.intent.getComponent());
        // A 320 by 470 window, used for the local, screen-space and start bounds alike.
        Rect bounds = new Rect(0, 0, 320, 470);
        RemoteAnimationTarget app = new RemoteAnimationTarget(3, 0, new SurfaceControl.Builder().setName("maps").build(), false, bounds, new Rect(), 0, new android.graphics.Point(), bounds, bounds, new android.app.WindowConfiguration(), false, null, null, null, false);
        boolean[] finished = new boolean[1];
        // Called directly with no wallpaper or non-app targets; the runner reports completion only
        // through the callback.
        ActivityOptions.fromBundle(started.options).getRemoteAnimationAdapter().getRunner().onAnimationStart(0, new RemoteAnimationTarget[] {app}, null, null, new IRemoteAnimationFinishedCallback.Stub() {
            public void onAnimationFinished() {
                finished[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(finished[0]);
        // Once the animation ends, the card's first child is fully opaque again.
        assertEquals(1f, card.getChildAt(0).getAlpha(), 0f);
    }
}
