/*
 * Starts the launcher while the user is still locked and checks that no content observer is
 * registered on the transfer URI until an unlock broadcast names this user while the user manager
 * reports it unlocked. watchers drains both the main and background loopers before counting, so a
 * registration made on either thread is seen.
 */
package com.miui.home.launcher.common.userUnlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.UserManager;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.BackgroundThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUserManager.UserState;

/** The search bar's transfer entry starts watching its provider only once the user is unlocked. */
@RunWith(RobolectricTestRunner.class)
public class UserUnlockControllerTest {
    private static final Uri URI = Uri.parse("content://com.android.quicksearchbox.xiaomi/transfer");

    private static int watchers(Launcher launcher) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        return shadowOf(launcher.getContentResolver()).getContentObservers(URI).size();
    }

    @Test
    public void searchBarWaitsForTheUsersUnlockBroadcast() {
        // The helper's controller outlives one test's Application; start from this one's.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.miui.home.launcher.common.LauncherAsyncTaskExecutorHelper.class, "sUserUnlockController", null);
        UserManager userManager = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(UserManager.class);
        shadowOf(userManager).setUserState(Process.myUserHandle(), UserState.STATE_RUNNING_LOCKED);
        // Installs the package whose provider the transfer URI names.
        com.miui.home.launcher.HomeScreenTest.install("com.android.quicksearchbox", "Search");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(0, watchers(launcher));

        // An unlock broadcast for a different user id, 99, leaves the observer count at zero.
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED).putExtra("android.intent.extra.user_handle", 99));
        assertEquals(0, watchers(launcher));

        // With the state switched to unlocked and the broadcast naming this process's user,
        // exactly one observer is registered.
        shadowOf(userManager).setUserState(Process.myUserHandle(), UserState.STATE_RUNNING_UNLOCKED);
        launcher.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED).putExtra("android.intent.extra.user_handle", Process.myUserHandle().getIdentifier()));
        assertEquals(1, watchers(launcher));
    }
}
