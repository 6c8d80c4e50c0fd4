/*
 * Robolectric tests that turn on drawer mode, open the app drawer and check its search mask. With
 * a focused, empty query, the mask lists the apps found in usage stats and starts one on tap.
 * Typing a query hides the mask, and closing the opt-in guide brings it up. openDrawer sets the
 * preference and installs two apps before the launcher starts. idle drains the background and main
 * loopers in turn, so work passed between them finishes.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.mi.globallauncher.manager.BranchGuildController;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The drawer search's empty-query mask (frequently used apps) and the opt-in guide hosted by the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSearchMaskTest {

    private static Launcher openDrawer() {
        // The preference is written before startHome so the launcher comes up in drawer mode
        // rather than reading it later.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "drawer_mode_enable", true);
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.bravo", "Bravo");
        Launcher launcher = HomeScreenTest.startHome();
        // Runs main-looper tasks due within the next second, so delayed start-up posts have run
        // before the indicator is tapped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((View) launcher.getAllAppsIndicator().getChildAt(1)).performClick();
        idle();
        return launcher;
    }

    private static void idle() {
        // Three rounds, because a task on one looper can post to the other; each round drains
        // background then main, so a chain of a few hand-offs settles.
        for (int i = 0; i < 3; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static void layout(View view) {
        // Exact 1080x1920 specs give the views real sizes, so adapter-backed views such as the
        // frequent-apps GridView create child views.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void focusedEmptySearchShowsMostUsedAppsAndTapStartsOne() {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class));
        // Only bravo gets a usage record: first seen an hour ago, last used a minute ago, ten
        // minutes in the foreground, so the grid below is expected to hold exactly one app.
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.bravo").setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 60000).setTotalTimeInForeground(600000).build());
        Launcher launcher = openDrawer();
        EditText input = launcher.findViewById(R.id.search_input);
        // Focus with still-empty text is the case that should show the mask instead of the app
        // list.
        input.requestFocus();
        idle();
        View mask = launcher.findViewById(R.id.search_mask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.apps_list_view).getVisibility());
        // Without this layout pass the grid has no child views and getChildAt(0) would return
        // null.
        layout(launcher.getAppsView());
        GridView grid = mask.findViewById(com.mi.globallauncher.R.id.frequent_apps_grid1);
        assertEquals(1, grid.getCount());
        grid.getChildAt(0).performClick();
        assertEquals("com.example.bravo", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // A non-empty query ("al") makes the mask go away again.
        input.setText("al");
        idle();
        assertEquals(View.GONE, mask.getVisibility());
    }

    @Test
    public void optInGuideShowsInTheDrawerAndClosingItOpensTheSearchMask() {
        Launcher launcher = openDrawer();
        // The guide is expected to attach itself to the drawer's apps view, as the next assertion
        // checks.
        BranchGuildController.getInstance().showBranchSearchGuideView();
        View guide = BranchGuildController.getInstance().getView();
        assertEquals(launcher.getAppsView(), guide.getParent());
        guide.findViewById(com.mi.globallauncher.R.id.search_guide_close).performClick();
        // Closing detaches the guide from its parent, and the search mask is then shown.
        assertNull(guide.getParent());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.search_mask).getVisibility());
    }
}
