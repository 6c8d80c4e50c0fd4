/*
 * Starts RecentsActivity over a chosen number of fake recent tasks and measures where the first
 * task card's vertical centre falls, as a fraction of its parent's height. The tasks are installed
 * as packages and given to the shadow ActivityManager before the activity is built, so the
 * overview panel loads them on its first layout.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.HomeScreenTest;
import com.miui.home.recents.views.RecentsView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In the vertical recents style the first row sits lower when there are only two tasks. */
@RunWith(RobolectricTestRunner.class)
public class VerticalRecentsLayoutTest {
    /**
     * Task ids run from 1 to count, each launching a freshly installed com.example.aN. The result
     * is (top + bottom) / 2 / parentHeight; for example, top 500 and bottom 740 in a 1000-pixel
     * parent gives 620 / 1000 = 0.62.
     */
    private float firstRowCenter(int count) {
        ArrayList<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
            info.taskId = info.persistentId = i;
            info.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.a" + i, "A" + i));
            tasks.add(info);
        }
        // Must happen before the activity is built, or the panel would start with no tasks and
        // getTaskViewAt(0) would have no card to measure.
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setRecentTasks(tasks);
        RecentsView recents = Robolectric.buildActivity(RecentsActivity.class).setup().get().getOverviewPanel();
        shadowOf(Looper.getMainLooper()).idle();
        View card = recents.getTaskViewAt(0);
        return (card.getTop() + card.getBottom()) / 2f / ((View) card.getParent()).getHeight();
    }

    @Test
    public void firstRowCenterFollowsTaskCount() {
        // 0 is the value the layout-style settings page writes for the vertical type.
        Settings.Global.putInt(Application.getInstance().getContentResolver(), "task_stack_view_layout_style", 0);
        // The tolerance is 0.01, so the two-task centre at 0.62 and the three-task centre at 0.582
        // are about 0.04 apart and cannot both pass the same expectation.
        assertEquals(0.62f, firstRowCenter(2), 0.01f);
        assertEquals(0.582f, firstRowCenter(3), 0.01f);
    }
}
