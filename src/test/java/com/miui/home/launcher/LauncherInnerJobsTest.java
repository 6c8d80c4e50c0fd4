package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The Launcher's inner observers, receivers and runnables, entered as the system or the user would. */
@RunWith(RobolectricTestRunner.class)
public class LauncherInnerJobsTest {
    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    private static void setSetting(Launcher launcher, Uri uri, String key, int value, boolean secure) {
        if (secure) Settings.Secure.putInt(launcher.getContentResolver(), key, value); else Settings.System.putInt(launcher.getContentResolver(), key, value);
        launcher.getContentResolver().notifyChange(uri, null);
        idle();
    }

    @Test
    public void badgeSwitchHidesBadgesAndARemovedAppsBadgeIsCleared() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ComponentName alpha = HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        launcher.sendBroadcast(new Intent(ApplicationsMessage.ACTION_UPDATE_MESSAGE)
                .putExtra(ApplicationsMessage.EXTRA_COMPONENT_NAME, alpha.flattenToShortString()).putExtra(ApplicationsMessage.EXTRA_MESSAGE_TEXT, "3"));
        idle();
        IconMessage message = HomeScreenTest.iconAt(launcher, 0, 0, 0).mMessage;
        Uri badging = Settings.Secure.getUriFor(ApplicationsMessage.NOTIFICATION_BADGING);
        setSetting(launcher, badging, ApplicationsMessage.NOTIFICATION_BADGING, 0, true);
        assertEquals(View.INVISIBLE, message.getVisibility());
        setSetting(launcher, badging, ApplicationsMessage.NOTIFICATION_BADGING, 1, true);
        assertEquals("3", message.getText().toString());
        shadowOf(launcher.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageRemoved("com.example.alpha");
        idle();
        Intent sent = shadowOf(launcher.getApplication()).getBroadcastIntents().stream().reduce((a, b) -> b).get();
        assertEquals("", sent.getStringExtra(ApplicationsMessage.EXTRA_MESSAGE_TEXT));
        assertEquals(View.INVISIBLE, HomeScreenTest.iconAt(launcher, 0, 0, 0).mMessage.getVisibility());
    }

    @Test
    public void pullDownGestureSettingIsTakenUpAtOnce() {
        Launcher launcher = HomeScreenTest.startHome();
        Settings.System.putString(launcher.getContentResolver(), "launcher_pulldown_gesture", "pull_down_global_search");
        launcher.getContentResolver().notifyChange(Settings.System.getUriFor("launcher_pulldown_gesture"), null);
        idle();
        assertTrue(GlobalSearchUtil.isPullDownGestureGlobalSearch());
    }

    @Test
    public void newSearchBarStyleShowsOnTheShownBar() {
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        Bundle extras = new Bundle();
        extras.putString("data", "{\"data\":[{\"style\":{\"hint\":\"Weather today\"},\"jump\":{\"uri\":\"mibrowser://search\"}}]}");
        launcher.getContentResolver().call(Uri.parse("content://com.miui.home.launcher.searchbarstyle"), "update", null, extras);
        idle();
        assertEquals("Weather today", ((TextView) launcher.findViewById(R.id.search_bar_hint)).getText().toString());
    }
}
