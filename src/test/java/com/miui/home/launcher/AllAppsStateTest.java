/*
 * Checks that opening the drawer switches the search bar to its drawer layout and asks the
 * app-predict service for a fresh list. A stub service bound through Robolectric counts the calls,
 * and closing the drawer must swap the search bar back.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.miui.apppredict.IAppPredict;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.folder.AppPredictHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Opening the drawer puts the launcher in the drawer state: its search bar form, fresh predictions. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsStateTest {

    /**
     * Three rounds alternate the background and main loopers so work each posts to the other is
     * drained.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void openingDrawerShowsDrawerSearchBarAndAsksForPredictions() {
        int[] asked = {0};
        // Binding to the predict action and package yields this stub, so every launcher request
        // for predictions increments asked.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppPredictHelper.ACTION_APP_PREDICT).setPackage(AppPredictHelper.APP_PREDICT_PACKAGE),
                new ComponentName(AppPredictHelper.APP_PREDICT_PACKAGE, "PredictService"), new IAppPredict.Stub() {
                    @Override
                    public String getAppPredictList() {
                        asked[0]++;
                        // An empty app_list keeps predictions from changing what the drawer shows.
                        return "{\"app_list\":[]}";
                    }
                });
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "drawer_mode_enable", true);
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        // Startup may already ask for predictions, so the count is taken after startup and only
        // the drawer's own request is measured.
        int before = asked[0];

        ((View) launcher.getAllAppsIndicator().getChildAt(1)).performClick();
        idle();
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(before + 1, asked[0]);
        assertEquals(1.0f, launcher.getSearchBar().getDrawerLayout().getAlpha(), 0.01f);
        assertEquals(0.0f, launcher.getSearchBar().getDesktopLayout().getAlpha(), 0.01f);

        // hideAppView restores the desktop layout without idling, so the swap happens at once.
        launcher.hideAppView();
        assertEquals(0.0f, launcher.getSearchBar().getDrawerLayout().getAlpha(), 0.01f);
        assertEquals(1.0f, launcher.getSearchBar().getDesktopLayout().getAlpha(), 0.01f);
    }
}
