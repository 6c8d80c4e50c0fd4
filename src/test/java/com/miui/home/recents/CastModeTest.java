/*
 * Checks how screen casting changes the recents model and application locks. castMode writes the
 * cast_mode secure setting and idles the main looper so that observers of the setting run. The
 * cast package is written before the mode is switched on, and the tests read RecentsModel and
 * ProcessManagerWrapper directly for the results.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.UserHandle;
import android.provider.Settings;

import com.android.systemui.shared.recents.system.ProcessManagerWrapper;
import com.miui.home.launcher.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CastModeTest {
    private void castMode(int mode) {
        Settings.Secure.putInt(Application.getInstance().getContentResolver(), "cast_mode", mode);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void castingLocksTheAppAndKeepsItOutOfSmallWindowsUntilCastingEnds() {
        // The result is unused; the call comes first so that the recents side exists before any
        // setting changes.
        Application.getInstance().getRecentsImpl();
        Settings.Secure.putString(Application.getInstance().getContentResolver(), "cast_mode_package", "com.example.video");
        castMode(1);
        // While casting is on, the cast package counts as screening and is locked.
        assertTrue(RecentsModel.getInstance(Application.getInstance()).isTaskScreening("com.example.video"));
        assertTrue(ProcessManagerWrapper.isLockedApplication("com.example.video", UserHandle.myUserId()));

        // Turning casting off undoes both: the package is no longer screening and no longer
        // locked.
        castMode(0);
        assertFalse(RecentsModel.getInstance(Application.getInstance()).isTaskScreening("com.example.video"));
        assertFalse(ProcessManagerWrapper.isLockedApplication("com.example.video", UserHandle.myUserId()));
    }

    @Test
    public void castingLeavesAnAppTheUserLockedLocked() {
        Application.getInstance().getRecentsImpl();
        // The app is locked before casting starts. After casting starts and ends, it must still be
        // locked, so ending a cast does not remove a lock the user set.
        ProcessManagerWrapper.updateApplicationLockedState("com.example.mail", UserHandle.myUserId(), true);
        Settings.Secure.putString(Application.getInstance().getContentResolver(), "cast_mode_package", "com.example.mail");
        castMode(1);
        castMode(0);
        assertTrue(ProcessManagerWrapper.isLockedApplication("com.example.mail", UserHandle.myUserId()));
    }
}
