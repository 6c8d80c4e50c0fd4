/*
 * Checks the long-press shortcut menu on an app icon: it shows four system items, App info opens
 * the app's details page, and a touch outside the menu closes it. The static helpers are also used
 * by other tests. longPress and waitForMenu open the menu and wait until it is bound, and titles
 * reads a section's item titles in order.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.miui.home.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A long press on an icon shows its shortcut menu; a tap on an item acts, a tap outside closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutMenuTest {

    static View longPress(Launcher launcher, View icon) throws InterruptedException {
        icon.performLongClick();
        return waitForMenu(launcher);
    }

    /**
     * Polls up to 100 times with 20 ms sleeps until the menu layer has an item bound, then runs
     * one second of main-looper time for delayed work. It returns the menu view whether or not the
     * menu appeared, so callers check visibility themselves.
     */
    static View waitForMenu(Launcher launcher) throws InterruptedException {
        for (int i = 0; i < 100 && launcher.getShortcutMenuLayer().getBindedItemInfo() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return launcher.findViewById(R.id.shortcut_menu);
    }

    static List<String> titles(ViewGroup group) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child must contain a TextView with id shortcut_menu_item_title; a child
            // without one makes this throw.
            titles.add(((TextView) group.getChildAt(i).findViewById(R.id.shortcut_menu_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void longPressShowsMenuAndAppInfoOpensDetails() throws Exception {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        View menu = longPress(launcher, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        assertEquals(View.VISIBLE, menu.getVisibility());
        ViewGroup system = menu.findViewById(R.id.shortcut_menu_item_system_view);
        // The list comparison is ordered, so it fixes the order of the items as well as their
        // titles.
        assertEquals(List.of("App info", "Uninstall", "Share", "Icon size"), titles(system));

        system.getChildAt(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.alpha", started.getDataString());
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void touchOutsideHidesMenu() throws Exception {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        View icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // A drag ending two pixels inside the icon's corner opens the menu without leaving a drag
        // in progress, as the isDragging check below confirms.
        DragAndDropTest.drag(launcher, icon, at[0] + 2, at[1] + 2);
        View menu = waitForMenu(launcher);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(launcher.getDragController().isDragging());
        View root = launcher.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // ACTION_DOWN at x 1 on the bottom row of the window, away from the icon in the top-left
        // cell; the launcher must consume it and close the menu.
        assertTrue(launcher.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, root.getHeight() - 1, 0)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());
    }
}
