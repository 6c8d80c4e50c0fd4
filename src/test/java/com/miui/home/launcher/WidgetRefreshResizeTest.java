/*
 * Covers a provider widget placed straight into the favorites table: its title, the
 * APPWIDGET_UPDATE broadcasts sent when it is shown, its touch hit-test, and resizing through the
 * frame added after a drag in the editing state. addWidget registers the receiver with the
 * metadata the launcher reads, binds widget id 7, inserts the favorites row, starts home and
 * returns the widget's view from screen 0. updates() filters the recorded broadcasts so each test
 * can count refresh requests.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A vendor widget on the home screen is asked to refresh when shown; in edit mode its frame resizes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRefreshResizeTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The receiver, the bound widget info and the favorites row all name this one component, so
     * they refer to the same widget.
     */
    private final ComponentName mProvider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");

    /**
     * Builds the widget from scratch on each call; minIntervalMs becomes the refresh-interval
     * metadata, and tests pass 0 when no refresh request is wanted. Throws AssertionError if
     * screen 0 holds no LauncherWidgetView.
     */
    private LauncherWidgetView addWidget(int minIntervalMs) {
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = mProvider.getPackageName();
        receiver.name = mProvider.getClassName();
        receiver.applicationInfo = new ApplicationInfo();
        receiver.applicationInfo.packageName = mProvider.getPackageName();
        receiver.metaData = new android.os.Bundle();
        // These metadata entries mark the receiver as a vendor widget whose refresh is tied to
        // being shown, per the test names.
        receiver.metaData.putBoolean("miuiWidget", true);
        receiver.metaData.putString("miuiWidgetRefresh", "exposure");
        receiver.metaData.putInt("miuiWidgetRefreshMinInterval", minIntervalMs);
        shadowOf(mContext.getPackageManager()).addOrUpdateReceiver(receiver);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = mProvider;
        info.label = "Clock";
        info.resizeMode = AppWidgetProviderInfo.RESIZE_BOTH;
        // Id 7 is the id used by the favorites row, the broadcast extras and getAppWidgetOptions.
        shadowOf(AppWidgetManager.getInstance(mContext)).addBoundWidget(7, info);
        ContentValues values = new ContentValues();
        values.put("appWidgetId", 7);
        values.put("appWidgetProvider", mProvider.flattenToString());
        values.put("container", -100);
        values.put("itemType", 4);
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 0);
        // The row fills 2x2 cells from cell (0,0) on screen 0; the resize test later expects spanX
        // to grow from this 2 to 3.
        values.put("spanX", 2);
        values.put("spanY", 2);
        // The row is inserted before startHome, so the first load already finds it.
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Launcher launcher = HomeScreenTest.startHome();
        // The background looper is drained first, then one second of main-looper time, so loading
        // work and delayed main-thread posts both finish before the view is searched.
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof LauncherWidgetView) {
                return (LauncherWidgetView) cellLayout.getChildAt(i);
            }
        }
        throw new AssertionError("no widget view");
    }

    /**
     * Reads every broadcast the application has sent so far and keeps only APPWIDGET_UPDATE ones;
     * the list is rebuilt on each call, so counts grow as a test goes on.
     */
    private List<Intent> updates() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())).collect(Collectors.toList());
    }

    @Test
    public void shownVendorWidgetHasItsTitleAndIsAskedToRefreshOncePerInterval() {
        // Uptime is moved five minutes ahead, well past the 60000 ms interval, before the widget
        // first appears.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        LauncherWidgetView widget = addWidget(60000);
        assertEquals(View.VISIBLE, widget.getTitleView().getVisibility());
        assertEquals("Clock", widget.getTitleView().getText().toString());
        // Exactly one request follows the first showing; its component and id extra identify the
        // provider and widget 7.
        assertEquals(1, updates().size());
        assertEquals(mProvider, updates().get(0).getComponent());
        assertArrayEquals(new int[]{7}, updates().get(0).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));
        // shown again inside the interval: no second request
        widget.setVisibility(View.INVISIBLE);
        widget.setVisibility(View.VISIBLE);
        // One second is far less than the 60000 ms interval, so the count must stay at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, updates().size());
        // its app's data cleared: asked at once
        mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED, android.net.Uri.parse("package:com.example.clock")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, updates().size());
    }

    @Test
    public void widgetWithoutIntervalIsNotAskedToRefresh() {
        // With interval 0, no request is sent even though refresh on exposure is set.
        addWidget(0);
        assertEquals(0, updates().size());
    }

    @Test
    public void largeScreenTouchMostlyOnTheWidgetIsInItAndOneBesideItIsNot() {
        LauncherWidgetView widget = addWidget(0);
        android.graphics.Rect bounds = widget.getBoundsOnScreen();
        // The first rect spans right-8 to right+2, so 8 of its 10 pixels lie inside the widget and
        // it counts as in. The second spans right+1 to right+11 and lies wholly outside.
        assertEquals(true, widget.touchIn(new android.graphics.Rect(bounds.right - 8, bounds.top, bounds.right + 2, bounds.top + 10)));
        assertEquals(false, widget.touchIn(new android.graphics.Rect(bounds.right + 1, bounds.top, bounds.right + 11, bounds.top + 10)));
    }

    /**
     * Sends one MotionEvent at window coordinates through the decor view, so it is routed the way
     * real touches are; down time and event time are equal.
     */
    private static void touch(View root, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    @Test
    public void droppedBackWhileEditingTheWidgetGetsAFrameWhoseEdgeResizesIt() {
        LauncherWidgetView widget = addWidget(0);
        Launcher launcher = Launcher.getLauncher(widget.getContext());
        // The state value 8 is entered before the drag, so the widget is dropped back while in
        // that state.
        launcher.setEditingState(8);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        widget.getLocationInWindow(at);
        // The drag starts from a point a quarter of the widget's width and height in from its top
        // left.
        DragAndDropTest.drag(launcher, widget, at[0] + widget.getWidth() / 4, at[1] + widget.getHeight() / 4);
        ViewGroup dragLayer = launcher.getDragLayer();
        AppWidgetResizeFrame frame = null;
        // If several frames are present, the last one wins; at least one is required.
        for (int i = 0; i < dragLayer.getChildCount(); i++) {
            if (dragLayer.getChildAt(i) instanceof AppWidgetResizeFrame) {
                frame = (AppWidgetResizeFrame) dragLayer.getChildAt(i);
            }
        }
        assertNotNull(frame);
        shadowOf(Looper.getMainLooper()).idle();
        LauncherAppWidgetInfo info = widget.getItemInfoFromTag();
        // Cell width is the widget's pixel width divided by its span; for example, 400 px over
        // spanX 2 gives 200 px, the distance one extra column needs.
        int cellWidth = widget.getWidth() / info.spanX;
        View root = launcher.getWindow().getDecorView();
        frame.getLocationInWindow(at);
        // The touch starts 2 px inside the frame's right edge and is vertically centred, so it
        // grabs that edge.
        float x = at[0] + frame.getWidth() - 2;
        float y = at[1] + frame.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        // Moving right by one cell width should add one column, taking spanX from 2 to 3 while
        // spanY stays 2.
        touch(root, MotionEvent.ACTION_MOVE, x + cellWidth, y);
        touch(root, MotionEvent.ACTION_UP, x + cellWidth, y);
        // The background looper is drained so the database write of the new span is done before
        // the info and the row are checked.
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        assertEquals(3, info.spanX);
        assertEquals(2, info.spanY);
        // The favorites row for id 7 must carry the new spanX too, not just the in-memory info.
        try (Cursor cursor = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "appWidgetId=7", null, null)) {
            cursor.moveToFirst();
            assertEquals(3, cursor.getInt(cursor.getColumnIndexOrThrow("spanX")));
        }
        // the widget is told the size of its three columns
        assertEquals(AppWidgetResizeFrame.getMinMaxSizes(AppWidgetResizeFrame.getWidgetSizes(mContext, 3, 2, true), null).left,
                AppWidgetManager.getInstance(mContext).getAppWidgetOptions(7).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH));
        // leaving edit mode takes the frame away
        launcher.setEditingState(7);
        // A detached frame has a null parent.
        assertEquals(null, frame.getParent());
    }
}
