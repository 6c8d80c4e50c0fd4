/*
 * Reaches the Launcher's internal observers, receivers and posted runnables the way the system or
 * a user would: settings changes with explicit notifyChange calls, broadcasts, a provider call,
 * clicks and raw touch events on the workspace. idle pumps the main looper, then the background
 * looper, then the main looper again, so results the background posts back are applied before an
 * assertion. startHomeWithFolder and folderIcon build and find a one-app folder, which the folder
 * tests share.
 */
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
    /**
     * The second main-looper idle handles whatever the background work posted back to the main
     * thread.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    private static void setSetting(Launcher launcher, Uri uri, String key, int value, boolean secure) {
        // Writes to the secure or system table depending on the flag, then notifies the uri so the
        // observer registered on it runs.
        if (secure) Settings.Secure.putInt(launcher.getContentResolver(), key, value); else Settings.System.putInt(launcher.getContentResolver(), key, value);
        launcher.getContentResolver().notifyChange(uri, null);
        idle();
    }

    @Test
    public void badgeSwitchHidesBadgesAndARemovedAppsBadgeIsCleared() {
        // Makes AsyncTasks run inline on the calling thread, so badge updates finish within the
        // following idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ComponentName alpha = HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // A message broadcast for the installed app's short component name sets its badge text to
        // 3.
        launcher.sendBroadcast(new Intent(ApplicationsMessage.ACTION_UPDATE_MESSAGE)
                .putExtra(ApplicationsMessage.EXTRA_COMPONENT_NAME, alpha.flattenToShortString()).putExtra(ApplicationsMessage.EXTRA_MESSAGE_TEXT, "3"));
        idle();
        IconMessage message = HomeScreenTest.iconAt(launcher, 0, 0, 0).mMessage;
        Uri badging = Settings.Secure.getUriFor(ApplicationsMessage.NOTIFICATION_BADGING);
        setSetting(launcher, badging, ApplicationsMessage.NOTIFICATION_BADGING, 0, true);
        // Turning badging off hides the badge but keeps its text, which comes back when the
        // setting is turned on again.
        assertEquals(View.INVISIBLE, message.getVisibility());
        setSetting(launcher, badging, ApplicationsMessage.NOTIFICATION_BADGING, 1, true);
        assertEquals("3", message.getText().toString());
        shadowOf(launcher.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageRemoved("com.example.alpha");
        idle();
        // Takes the last broadcast the app sent; removing the package must send a message update
        // with empty text to clear the badge.
        Intent sent = shadowOf(launcher.getApplication()).getBroadcastIntents().stream().reduce((a, b) -> b).get();
        assertEquals("", sent.getStringExtra(ApplicationsMessage.EXTRA_MESSAGE_TEXT));
    }

    @Test
    public void pullDownGestureSettingIsTakenUpAtOnce() {
        Launcher launcher = HomeScreenTest.startHome();
        // The string is written and its uri notified by hand, and the next idle lets the observer
        // read the new value.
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
        // The JSON payload carries a hint text and a jump uri; the hint is what must appear on the
        // shown bar.
        extras.putString("data", "{\"data\":[{\"style\":{\"hint\":\"Weather today\"},\"jump\":{\"uri\":\"mibrowser://search\"}}]}");
        launcher.getContentResolver().call(Uri.parse("content://com.miui.home.launcher.searchbarstyle"), "update", null, extras);
        idle();
        assertEquals("Weather today", ((TextView) launcher.findViewById(R.id.search_bar_hint)).getText().toString());
    }

    /**
     * Reuses one ContentValues: after the folder row is inserted its container becomes the folder
     * id and its type changes to 0, so the app row keeps screen 0 and cellY 1 but sits inside the
     * folder.
     */
    static Launcher startHomeWithFolder() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("title", "Tools");
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellY", 1);
        values.put("itemType", 2);
        android.content.ContentResolver resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
        long folderId = android.content.ContentUris.parseId(resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values));
        values.put("container", folderId);
        values.put("itemType", 0);
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.beta", "Beta")).toUri(0));
        resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        return launcher;
    }

    /**
     * Returns the first FolderIcon on screen 0, or null if there is none.
     */
    static View folderIcon(Launcher launcher) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof FolderIcon) return cellLayout.getChildAt(i);
        }
        return null;
    }

    @Test
    public void homeKeyClosesTheOpenFolder() {
        Launcher launcher = startHomeWithFolder();
        folderIcon(launcher).performClick();
        assertTrue(launcher.isFolderShowing());
        // "homekey" is the reason extra that makes the close-system-dialogs receiver shut the open
        // folder.
        launcher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(!launcher.isFolderShowing());
    }

    @Test
    public void tappedFolderOpensOverABlurredHomeThatClearsOnClose() {
        Launcher launcher = startHomeWithFolder();
        View icon = folderIcon(launcher);
        icon.performClick();
        // Advancing the main looper by one second lets the opening animation finish before the
        // alpha is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, launcher.getFolderCling().getContentAlpha(), 0.01f);
        // While the folder is open its icon stops taking clicks and the window has the blur-behind
        // flag set.
        assertTrue(!icon.isClickable() && (launcher.getWindow().getAttributes().flags & BLUR) != 0);
        launcher.getFolderCling().performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Closing reverses both: the icon is clickable again and the blur flag is cleared.
        assertTrue(icon.isClickable() && (launcher.getWindow().getAttributes().flags & BLUR) == 0);
    }

    private static final int BLUR = android.view.WindowManager.LayoutParams.FLAG_BLUR_BEHIND;

    private static void press(Workspace workspace, int action, long downTime) {
        int[] at = new int[2];
        workspace.getLocationOnScreen(at);
        // Aims at the workspace's centre from its on-screen position; down time and event time are
        // the same, so the hold length comes only from how far the looper is advanced.
        workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(downTime, downTime, action, at[0] + workspace.getWidth() / 2f, at[1] + workspace.getHeight() / 2f, 0));
    }

    @Test
    public void pressHeldOnAnEmptyCellEntersEditingButATapDoesNot() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        press(launcher.getWorkspace(), android.view.MotionEvent.ACTION_DOWN, 0);
        // Down then up at the same instant is a tap, which must not start editing even after a
        // second has passed.
        press(launcher.getWorkspace(), android.view.MotionEvent.ACTION_UP, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(!launcher.isInEditing());
        // A down with no up, followed by a second of looper time, counts as a long press on empty
        // space and enters normal editing.
        press(launcher.getWorkspace(), android.view.MotionEvent.ACTION_DOWN, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(launcher.isInNormalEditing());
    }
}
