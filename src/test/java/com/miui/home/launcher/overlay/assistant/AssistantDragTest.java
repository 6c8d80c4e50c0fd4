/*
 * Checks that dragging a home-screen widget to the left edge of the first screen hands it to the
 * assistant overlay. The test reuses AssistantOverlayTest's launcher setup with a DropService,
 * which answers every call with cell_initialized true and drop_result 1 and records each invoke
 * name. After the overlay reports status 1, a clock widget is bound on screen 0. A touch sequence
 * then presses the widget and drags it to x 1 at mid-height. The assistant must receive
 * drag_start, carrying the widget's id, and then dragging, and the favorites must no longer hold
 * any itemType 4 row.
 */
package com.miui.home.launcher.overlay.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherAppWidgetProviderInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A home widget dragged against the left edge of the first screen is handed to the assistant, which keeps it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssistantDragTest {
    /**
     * Keeps every invoke name in arrival order, and keeps the extras of drag_start so its
     * widget_id can be compared with the bound widget.
     */
    static class DropService extends AssistantOverlayTest.AssistantService {
        final ArrayList<String> invoked = new ArrayList<>();
        Bundle dragStart;

        /**
         * Returns the same bundle whatever the call name, so every query the launcher makes sees
         * cell_initialized true and drop_result 1.
         */
        @Override
        public Bundle call(String name, String value, Bundle extras) {
            Bundle result = new Bundle();
            result.putBoolean("cell_initialized", true);
            result.putInt("drop_result", 1);
            return result;
        }

        @Override
        public void invoke(String name, String value, Bundle extras) {
            invoked.add(name);
            if ("drag_start".equals(name)) dragStart = extras;
        }
    }

    /**
     * Dispatches one touch to the given root and then runs 1 s of main-looper time. This lets
     * long-press and drag handlers fire between events.
     */
    private static void touch(View root, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void widgetDraggedToTheLeftEdgeMovesToTheAssistant() throws Exception {
        // AsyncTasks run inline on the calling thread, so their work is done as soon as they are
        // started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DropService service = new DropService();
        // Installs an app through HomeScreenTest's helper before the launcher starts.
        com.miui.home.launcher.HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = AssistantOverlayTest.startWithAssistant(service).get();
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        service.callback.overlayStatusChanged(1);
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        // Allowing binds and registering the provider lets the launcher bind the clock widget that
        // addAppWidget places on screen 0.
        shadowOf(AppWidgetManager.getInstance(launcher)).setAllowedToBindAppWidgets(true);
        shadowOf(AppWidgetManager.getInstance(launcher)).addInstalledProvider(provider);
        // The info starts with id -1, and the later widget_id check compares against
        // info.appWidgetId as it stands after the add.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(-1, new LauncherAppWidgetProviderInfo(launcher, provider));
        launcher.addAppWidget(info, (CellScreen) launcher.getWorkspace().getCellLayoutById(0).getParent());
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        info.hostView.getLocationInWindow(at);
        View root = launcher.getWindow().getDecorView();
        // Presses 10 px inside the widget's top-left corner, using its position in the window,
        // which is the same coordinate space as the decor view receiving the events.
        touch(root, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        // Three moves to x 2, 2 and then 1 at mid-height hold the drag against the left edge, and
        // the release ends it there.
        touch(root, MotionEvent.ACTION_MOVE, 2, root.getHeight() / 2);
        touch(root, MotionEvent.ACTION_MOVE, 2, root.getHeight() / 2);
        touch(root, MotionEvent.ACTION_MOVE, 1, root.getHeight() / 2);
        touch(root, MotionEvent.ACTION_UP, 1, root.getHeight() / 2);
        // Exactly these two names, in this order, and nothing else was invoked.
        assertEquals(Arrays.asList("drag_start", "dragging"), service.invoked);
        assertEquals(info.appWidgetId, service.dragStart.getInt("widget_id"));
        // itemType 4 is the value AssistantInstallTest writes for its widget row. Finding none
        // left here shows the dropped widget was removed from the favorites.
        try (android.database.Cursor cursor = launcher.getContentResolver().query(com.miui.home.launcher.LauncherSettings.Favorites.CONTENT_URI, null, "itemType=4", null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
