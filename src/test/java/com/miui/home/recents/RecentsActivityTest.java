package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.HomeScreenTest;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.recents.views.RecentsContainer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecentsActivityTest {
    private static ActivityManager.RecentTaskInfo task(int id, ComponentName component) {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = id;
        info.persistentId = id;
        info.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        return info;
    }

    private static RecentsActivity openRecents(ActivityManager.RecentTaskInfo... tasks) {
        ActivityManager am = Application.getInstance().getSystemService(ActivityManager.class);
        shadowOf(am).setRecentTasks(Arrays.asList(tasks));
        RecentsActivity activity = Robolectric.buildActivity(RecentsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void recentsListsTasksNewestFirstAndATapStartsTheTask() {
        ComponentName mail = HomeScreenTest.install("com.example.mail", "Mail");
        ComponentName maps = HomeScreenTest.install("com.example.maps", "Maps");
        RecentsActivity activity = openRecents(task(7, mail), task(3, maps));

        RecentsView recentsView = activity.getOverviewPanel();
        assertEquals(2, recentsView.getTaskViewCount());
        TaskView first = recentsView.getTaskViewAt(0);
        assertEquals("Mail", first.getContentDescription());
        assertEquals(1, recentsView.getTaskIndexById(3));

        recentsView.getTaskViewAt(1).performClick();
        Intent started = shadowOf(Application.getInstance()).getNextStartedActivity();
        assertEquals(maps, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void swipingACardAsideRemovesThatTaskOnly() {
        RecentsActivity activity = openRecents(task(4, HomeScreenTest.install("com.example.notes", "Notes")),
                task(2, HomeScreenTest.install("com.example.clock", "Clock")));
        RecentsView recentsView = activity.getOverviewPanel();
        TaskView card = recentsView.getTaskViewAt(0);
        long now = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10 + card.getWidth() / 2f, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10 + card.getWidth() / 2f, 10, 0));

        assertEquals(1, recentsView.getTaskViewCount());
        assertEquals(2, recentsView.getTaskIdByIndex(0));
        assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
    }

    @Test
    public void noTasksShowsTheEmptyMessage() {
        RecentsActivity activity = openRecents();
        TextView empty = findText(activity.getOverviewPanel(), activity.getString(R.string.recents_empty_message));
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void clearAllRemovesTheTasksReportsFreedMemoryAndGoesHome() {
        RecentsActivity activity = openRecents(task(5, HomeScreenTest.install("com.example.game", "Game")));
        shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).setMemoryInfo(new ActivityManager.MemoryInfo());

        activity.findViewById(R.id.clear_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        RecentsView recentsView = activity.getOverviewPanel();
        assertEquals(0, recentsView.getTaskViewCount());
        assertEquals(Intent.CATEGORY_HOME, shadowOf(Application.getInstance()).getNextStartedActivity().getCategories().iterator().next());
        assertEquals("com.example.game", shadowOf(Application.getInstance().getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(RecentsContainer.getToastMsg(activity, 0, 0), ShadowToast.getTextOfLatestToast());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
