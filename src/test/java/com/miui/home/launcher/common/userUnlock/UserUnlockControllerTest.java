package com.miui.home.launcher.common.userUnlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.UserManager;
import org.robolectric.RuntimeEnvironment;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUserManager.UserState;

@RunWith(RobolectricTestRunner.class)
public class UserUnlockControllerTest {
    @Test
    public void workWaitsForTheUsersUnlockBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(UserManager.class)).setUserState(Process.myUserHandle(), UserState.STATE_RUNNING_LOCKED);
        AtomicInteger runs = new AtomicInteger();
        UserUnlockController controller = new UserUnlockController(context);
        controller.runAfterUnlock(Process.myUserHandle(), runs::incrementAndGet);
        assertEquals(0, runs.get());

        context.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED).putExtra("android.intent.extra.user_handle", 99));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, runs.get());

        shadowOf(context.getSystemService(UserManager.class)).setUserState(Process.myUserHandle(), UserState.STATE_RUNNING_UNLOCKED);
        context.sendBroadcast(new Intent(Intent.ACTION_USER_UNLOCKED).putExtra("android.intent.extra.user_handle", Process.myUserHandle().getIdentifier()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());

        controller.runAfterUnlock(Process.myUserHandle(), runs::incrementAndGet);
        assertEquals(2, runs.get());
    }
}
