/*
 * Robolectric tests that run the recents clean broadcast from start to finish. Each test seeds the
 * shadow ActivityManager with recent tasks and sends RecentsReceiver.ACTION_CLEAN to the app's own
 * package. It then drains the main looper, then the background looper, then two more seconds of
 * main-looper time, so that work handed between threads and any delayed toast all run. The
 * assertions read back the package the shadow recorded as killed and the latest toast text.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.UserHandle;
import android.text.format.Formatter;

import com.android.systemui.shared.recents.system.ProcessManagerWrapper;
import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.common.BackgroundThread;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OneKeyCleanTest {
    /**
     * Builds a recent task whose taskId and persistentId match and whose base intent names
     * pkg/pkg.Main; for example, task(2, "com.example.game") targets
     * com.example.game/com.example.game.Main.
     */
    private static ActivityManager.RecentTaskInfo task(int id, String pkg) {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = id;
        info.persistentId = id;
        info.baseIntent = new Intent().setComponent(new ComponentName(pkg, pkg + ".Main"));
        return info;
    }

    @Test
    public void cleanKillsUnprotectedTasksAndToastsFreedMemory() {
        Application app = Application.getInstance();
        ActivityManager am = (ActivityManager) app.getSystemService("activity");
        // Of the two tasks, only com.example.keep is listed as protected in the broadcast, so only
        // com.example.game is expected to be killed.
        shadowOf(am).setRecentTasks(Arrays.asList(task(2, "com.example.game"), task(1, "com.example.keep")));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // 8L << 30 is 8 GiB total and 2L << 30 is 2 GiB available; the shadow reports these same
        // figures whenever it is asked, so the expected toast pairs 0 bytes with the 2 GiB value.
        mem.totalMem = 8L << 30;
        mem.availMem = 2L << 30;
        shadowOf(am).setMemoryInfo(mem);

        // Setting the package keeps the broadcast inside this app; the protected list must be an
        // ArrayList because putStringArrayListExtra takes only that type.
        app.sendBroadcast(new Intent(RecentsReceiver.ACTION_CLEAN).setPackage(app.getPackageName())
                .putStringArrayListExtra(RecentsReceiver.EXTRA_PROTECTED_PACKAGES, new ArrayList<>(Arrays.asList("com.example.keep"))));
        // The order matters: the main looper delivers the broadcast, the background looper does
        // the cleaning, and the final two seconds run whatever the cleaning posted back, including
        // the toast.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // getBackgroundPackage is the package the shadow last saw passed to
        // killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(app.getString(R.string.recents_clean_memory_toast, Formatter.formatShortFileSize(app, 0),
                Formatter.formatShortFileSize(app, 2L << 30)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameCleanKeepsAnAppTheUserLocked() {
        Application app = Application.getInstance();
        ActivityManager am = (ActivityManager) app.getSystemService("activity");
        shadowOf(am).setRecentTasks(Arrays.asList(task(4, "com.example.other"), task(3, "com.example.locked")));
        // Marks com.example.locked as locked for the current user before the clean runs, so the
        // clean must skip it even though no protected list is sent.
        ProcessManagerWrapper.updateApplicationLockedState("com.example.locked", UserHandle.myUserId(), true);

        // Clean type 0 is the case the test name calls a game clean; EXTRA_SHOW_MEMORY false
        // should suppress the memory toast.
        app.sendBroadcast(new Intent(RecentsReceiver.ACTION_CLEAN).setPackage(app.getPackageName())
                .putExtra(RecentsReceiver.EXTRA_CLEAN_TYPE, 0).putExtra(RecentsReceiver.EXTRA_SHOW_MEMORY, false));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());
        // No toast at all is expected when the memory display is turned off.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Clears the lock so later tests start unlocked; it is reached only if the assertions
        // above pass.
        ProcessManagerWrapper.updateApplicationLockedState("com.example.locked", UserHandle.myUserId(), false);
    }
}
