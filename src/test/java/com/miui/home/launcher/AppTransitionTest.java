/*
 * Checks the remote window transition that the launcher hands out when an icon starts an app. The
 * runner is taken from the ActivityOptions of the started intent and driven with synthetic
 * targets, first as an opening and then as a closing. A finished callback records completion, and
 * the main looper is advanced so the animations run to the end.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.app.WindowConfiguration;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.IRemoteAnimationRunner;
import android.view.RemoteAnimationTarget;
import android.view.SurfaceControl;
import com.miui.home.recents.AnimatorDurationScaleHelper;
import com.miui.home.recents.views.TaskView;
import java.util.Arrays;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** An app opened from an icon takes the launcher's remote window transition out of the icon, and back into it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTransitionTest {
    /**
     * A one-element array lets the anonymous callback set the flag. Tests reset it before each new
     * run.
     */
    private final boolean[] mFinished = new boolean[1];

    private IRemoteAnimationRunner tapIcon(Launcher launcher, ShortcutIcon icon) {
        icon.performClick();
        // The icon starts the app for a result, and the remote animation adapter travels in that
        // start's options bundle.
        ActivityOptions options = ActivityOptions.fromBundle(shadowOf(launcher).getNextStartedActivityForResult().options);
        return options.getRemoteAnimationAdapter().getRunner();
    }

    private static RemoteAnimationTarget target(int taskId, int mode, int activityType) {
        WindowConfiguration config = new WindowConfiguration();
        config.setActivityType(activityType);
        Rect bounds = new Rect(0, 0, 1080, 2340);
        // Each target gets its own named SurfaceControl leash and full 1080x2340 bounds, so the
        // launcher can animate it.
        return new RemoteAnimationTarget(taskId, mode, new SurfaceControl.Builder().setName("leash" + taskId).build(), false, bounds, new Rect(),
                0, new Point(), bounds, bounds, config, false, null, null, null, false);
    }

    private void run(IRemoteAnimationRunner runner, RemoteAnimationTarget... apps) throws Exception {
        // Wallpaper and non-app target lists are empty, so only the given app targets are
        // animated.
        runner.onAnimationStart(0, apps, new RemoteAnimationTarget[0], new RemoteAnimationTarget[0], new IRemoteAnimationFinishedCallback.Stub() {
            public void onAnimationFinished() {
                mFinished[0] = true;
            }
        });
    }

    private static void runFrames() {
        // Three seconds of looper time are enough for either direction of the transition to run
        // its frames and call back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void tapOpensAppOutOfTheIconAndTheTransitionFinishes() throws Exception {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        IRemoteAnimationRunner runner = tapIcon(launcher, icon);
        // Mode 0 is an opening target and mode 1 a closing one. The app opens over the closing
        // home task.
        run(runner, target(7, 0, WindowConfiguration.ACTIVITY_TYPE_STANDARD), target(1, 1, WindowConfiguration.ACTIVITY_TYPE_HOME));
        runFrames();
        assertTrue(mFinished[0]);
        assertFalse(launcher.getAppTransitionManager().isOpenAnimRunning());

        mFinished[0] = false;
        // The same runner is reused with the modes swapped, so the app closes back into the icon.
        run(runner, target(7, 1, WindowConfiguration.ACTIVITY_TYPE_STANDARD), target(1, 0, WindowConfiguration.ACTIVITY_TYPE_HOME));
        runFrames();
        assertTrue(mFinished[0]);
        // After closing, the icon image is fully visible again and no icon stays selected.
        assertEquals(1.0f, icon.getIconImageView().getAlpha(), 0.0f);
        assertNull(launcher.getCurSelectedShortcutIcon());
    }

    @Test
    public void withAnimationsOffTheTransitionFinishesAtOnce() throws Exception {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        Settings.Global.putFloat(launcher.getContentResolver(), "animator_duration_scale", 0.0f);
        // The scale change is picked up only after the main looper runs.
        ShadowLooper.idleMainLooper();
        assertTrue(AnimatorDurationScaleHelper.isCloseAnimator());
        IRemoteAnimationRunner runner = tapIcon(launcher, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        run(runner, target(7, 0, WindowConfiguration.ACTIVITY_TYPE_STANDARD), target(1, 1, WindowConfiguration.ACTIVITY_TYPE_HOME));
        // One idle with no time advance is enough, because with animations off the runner calls
        // back at once.
        ShadowLooper.idleMainLooper();
        assertTrue(mFinished[0]);
        // The scale is set back to 1, so the global setting is normal again for later code.
        Settings.Global.putFloat(launcher.getContentResolver(), "animator_duration_scale", 1.0f);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void appClosingWhileOverviewShowsFliesIntoItsTaskCard() throws Exception {
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.taskId = task.persistentId = 7;
        // The recent task's id 7 matches the app target's task id, so the closing target can be
        // paired with its card in overview.
        task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.alpha", "Alpha"));
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(Arrays.asList(task));
        Launcher launcher = HomeScreenTest.startHome();
        IRemoteAnimationRunner runner = tapIcon(launcher, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        // The state change is made without animation, so overview is fully shown before the
        // closing run starts.
        launcher.getStateManager().goToState(LauncherState.OVERVIEW, false);
        ShadowLooper.idleMainLooper();
        TaskView taskView = launcher.getRecentsView().getTaskView(7);
        run(runner, target(7, 1, WindowConfiguration.ACTIVITY_TYPE_STANDARD), target(1, 0, WindowConfiguration.ACTIVITY_TYPE_HOME));
        runFrames();
        assertTrue(mFinished[0]);
        // The task card ends fully visible, and the launcher still keeps a selected shortcut icon
        // after the closing.
        assertEquals(1.0f, taskView.getChildAt(0).getAlpha(), 0.0f);
        assertTrue(launcher.getCurSelectedShortcutIcon() != null);
    }
}
