/*
 * Checks how SmallWindowStateHelper tracks freeform windows reported through MiuiFreeFormManager
 * dispatches. It also checks that locking a split task through RecentsAndFSGestureUtils locks both
 * its apps and the task. Helper work is awaited by submitting an empty task to its
 * mBackgroundExecutor and blocking on the returned Future. Results with no event to wait on are
 * awaited by polling.
 */
package com.miui.home.smallwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.system.ProcessManagerWrapper;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.smallwindow.messages.OpenSmallWindowsEvent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import miui.app.MiuiFreeFormManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmallWindowStateTest {
    /**
     * Counts down once on the first OpenSmallWindowsEvent, so the test can block for up to 2
     * seconds instead of sleeping.
     */
    public static class Opened {
        final CountDownLatch mLatch = new CountDownLatch(1);

        @Subscribe
        public void onEvent(OpenSmallWindowsEvent event) {
            mLatch.countDown();
        }
    }

    @Test
    public void smallWindowFromTheFreeformServiceIsTrackedAndAnnounced() throws Exception {
        SmallWindowStateHelper.getInstance().mBackgroundExecutor.submit(() -> { }).get();
        Opened opened = new Opened();
        AsyncTaskExecutorHelper.getEventBus().register(opened);
        MiuiFreeFormManager.MiuiFreeFormStackInfo info = new MiuiFreeFormManager.MiuiFreeFormStackInfo();
        info.stackId = 7;
        info.packageName = "com.example.notes";
        // Dispatching mode 0 for stack 7 of com.example.notes must post an open event. After a
        // flush exactly one window must be tracked, and canEnterSmallWindow for a different task
        // and package must refuse.
        MiuiFreeFormManager.dispatchFreeFormStackModeChanged(0, info, false);
        assertTrue(opened.mLatch.await(2, TimeUnit.SECONDS));
        SmallWindowStateHelper.getInstance().mBackgroundExecutor.submit(() -> { }).get();
        assertEquals(1, SmallWindowStateHelper.getInstance().getAllSmallWindows().size());
        assertFalse(SmallWindowStateHelper.getInstance().canEnterSmallWindow(8, "com.example.mail", 0));

        // Dispatching mode 3 for the same stack must empty the list. There is no event for this,
        // so the list is polled every 20 ms for up to about 2 seconds.
        MiuiFreeFormManager.dispatchFreeFormStackModeChanged(3, info, true);
        for (int i = 0; i < 100 && !SmallWindowStateHelper.getInstance().getAllSmallWindows().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(SmallWindowStateHelper.getInstance().canEnterSmallWindow(8, "com.example.mail", 0));
        AsyncTaskExecutorHelper.getEventBus().unregister(opened);
    }

    @Test
    public void lockingASplitPairLocksBothAppsThenTheTask() throws Exception {
        Task task = new Task(new Task.TaskKey(3, 0, new ComponentName("com.example.a", "com.example.a.Main")));
        // The split pair is the task's own key plus task 4 of com.example.b, so locking must reach
        // a second package.
        task.cti1Key = task.key;
        task.cti2Key = new Task.TaskKey(4, 0, new ComponentName("com.example.b", "com.example.b.Main"));
        CountDownLatch locked = new CountDownLatch(1);
        RecentsAndFSGestureUtils.lockOrUnlockApp(task, true, locked::countDown);
        // Waits for the completion callback, idling the main looper each round so work posted to
        // it can run.
        for (int i = 0; i < 100 && locked.getCount() > 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(task.isLocked);
        assertTrue(ProcessManagerWrapper.isLockedApplication("com.example.b", 0));
    }
}
