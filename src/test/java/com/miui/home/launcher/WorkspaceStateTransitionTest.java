/*
 * Enables drawer mode, opens the drawer by clicking the second child of the all-apps indicator,
 * then checks the alpha and visibility of the hotseat, workspace and search bar. onBackPressed
 * must bring the hotseat and workspace back.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Each launcher state gives the home screen's parts their look: opening the drawer fades the workspace and the dock, the search bar stays. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceStateTransitionTest {

    @Test
    public void drawerStateFadesTheWorkspaceAndTheDock() {
        // The preference is written before the launcher starts, so drawer mode is in force from
        // the first layout.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "drawer_mode_enable", true);
        Launcher launcher = HomeScreenTest.startHome();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((View) launcher.getAllAppsIndicator().getChildAt(1)).performClick();
        // Background work started by the click is drained before the main looper, so any result
        // posted back runs before the checks.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(0f, launcher.getHotSeats().getAlpha(), 0f);
        assertEquals(View.INVISIBLE, launcher.getHotSeats().getVisibility());
        assertEquals(0f, launcher.getWorkspace().getAlpha(), 0f);
        assertEquals(1f, launcher.getSearchBarContainer().getAlpha(), 0f);

        // The values are checked right after onBackPressed with no looper idle, so the restored
        // alpha and visibility must be applied synchronously.
        launcher.onBackPressed();
        assertEquals(1f, launcher.getHotSeats().getAlpha(), 0f);
        assertEquals(View.VISIBLE, launcher.getHotSeats().getVisibility());
        assertEquals(1f, launcher.getWorkspace().getAlpha(), 0f);
    }
}
