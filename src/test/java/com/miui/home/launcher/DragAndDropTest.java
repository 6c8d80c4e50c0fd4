/*
 * Drives drags with raw touch events sent to the launcher window's root view, as a finger would.
 * Time on the main looper is advanced by hand so long presses start and animations finish.
 * Positions come from the views' window locations, and cellCenter finds a cell's center from the
 * first child's size. Results are read from the views and from the icon's saved row, with the
 * background looper drained once the drop writes it. The tests cover a move within the screen, a
 * page turn at the edge, the uninstall panel with confirm and cancel, the drag outline, and a
 * press lifted without moving.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;

/** A long press on a home-screen icon drags it; the drop moves it, or asks to uninstall it on the top bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DragAndDropTest {

    /**
     * A one-pointer event whose down time equals its event time, sent through the window's root so
     * all of the launcher's touch handling sees it.
     */
    private static void touch(View root, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /**
     * Center of the view in window coordinates, the same space the root's touch events use.
     */
    private static int[] center(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new int[]{location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2};
    }

    /** Presses the icon until the long press starts a drag, then moves to (x, y) and lifts. */
    static void drag(Launcher launcher, View icon, int x, int y) {
        View root = launcher.getWindow().getDecorView();
        int[] from = center(icon);
        touch(root, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // A second of main-looper time passes the long-press timeout, so the drag starts; the
        // assertion checks that the drag carries the icon's item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(icon.getTag(), launcher.getDragController().getCurrentDragObject().getDragInfo());
        touch(root, MotionEvent.ACTION_MOVE, x, y);
        touch(root, MotionEvent.ACTION_MOVE, x, y);
        touch(root, MotionEvent.ACTION_UP, x, y);
        // Main looper first to finish the drop, then the background looper, where the new position
        // is written.
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
    }

    /**
     * Assumes every cell has the size of screen 0's first child and no gap between cells. With
     * origin (0,100), padding 10 and a 200 by 250 child, cell (2,3) centres at (510, 985).
     */
    static int[] cellCenter(Launcher launcher, int cellX, int cellY) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        View first = cellLayout.getChildAt(0);
        int[] origin = new int[2];
        cellLayout.getLocationInWindow(origin);
        return new int[]{origin[0] + cellLayout.getPaddingLeft() + cellX * first.getWidth() + first.getWidth() / 2,
                origin[1] + cellLayout.getPaddingTop() + cellY * first.getHeight() + first.getHeight() / 2};
    }

    /**
     * Reads an item's stored cell by its id, or null once its row is gone.
     */
    private static int[] savedCell(Launcher launcher, ItemInfo item) {
        try (Cursor cursor = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "_id=?", new String[]{String.valueOf(item.id)}, null)) {
            return cursor.moveToFirst() ? new int[]{cursor.getInt(cursor.getColumnIndexOrThrow("cellX")), cursor.getInt(cursor.getColumnIndexOrThrow("cellY"))} : null;
        }
    }

    @Test
    public void dropOnFreeCellMovesTheIconAndSavesIt() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        int[] target = cellCenter(launcher, 2, 3);
        drag(launcher, icon, target[0], target[1]);
        assertSame(icon, HomeScreenTest.iconAt(launcher, 0, 2, 3));
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(2, savedCell(launcher, (ItemInfo) icon.getTag())[0]);
        assertEquals(3, savedCell(launcher, (ItemInfo) icon.getTag())[1]);
        assertFalse(launcher.getDragController().isDragging());
        // A finished drop gives a click vibration.
        assertEquals(VibrationEffect.EFFECT_CLICK, shadowOf(launcher.getSystemService(Vibrator.class)).getEffectId());
    }

    @Test
    public void holdingAtTheEdgeTurnsToTheNextScreenWhereTheDropLands() {
        // Enough apps that the load makes a second screen for the drag to turn to.
        for (int i = 0; i < 25; i++) {
            HomeScreenTest.install("com.example.app" + (char) ('a' + i), "App" + i);
        }
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        View root = launcher.getWindow().getDecorView();
        int[] from = center(icon);
        int[] target = cellCenter(launcher, 2, 2);
        touch(root, MotionEvent.ACTION_DOWN, from[0], from[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Holding two pixels from the right edge for a second turns the workspace to screen 1.
        touch(root, MotionEvent.ACTION_MOVE, root.getWidth() - 2, target[1]);
        touch(root, MotionEvent.ACTION_MOVE, root.getWidth() - 2, target[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        target = cellCenter(launcher, 2, 2); // the screen moved down under the shown top bar
        touch(root, MotionEvent.ACTION_MOVE, target[0], target[1]);
        touch(root, MotionEvent.ACTION_UP, target[0], target[1]);
        // Only the background looper is drained here, so the landing animation has not run yet.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        assertEquals(1, launcher.getWorkspace().getCurrentScreenIndex());
        assertSame(icon, HomeScreenTest.iconAt(launcher, 1, 2, 2));
        assertEquals(1, ((ItemInfo) icon.getTag()).screenId);
        assertEquals(2, savedCell(launcher, (ItemInfo) icon.getTag())[1]);
        assertEquals(View.INVISIBLE, icon.getVisibility()); // until the drag view lands on it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    /** Drags the icon onto the top bar; the uninstall panel stretches open with it. */
    private static UninstallDialogWrapper dropOnBar(Launcher launcher, ShortcutIcon icon) {
        // Point (100, 5) lies in the top bar, where the uninstall target is; the extra second lets
        // the panel finish opening.
        drag(launcher, icon, 100, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return launcher.getDropTargetBar().getUninstallDialogWrapper();
    }

    @Test
    public void dropOnUninstallBarAsksThenUninstalls() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        UninstallDialogWrapper wrapper = dropOnBar(launcher, icon);
        assertTrue(wrapper.isUninstallDialogShowing());
        assertEquals(launcher.getString(R.string.uninstall_dialog_title, "Alpha"), ((TextView) launcher.findViewById(R.id.uninstall_dialog_title)).getText().toString());
        // While the panel shows, the screen is pushed down by the panel's measured height.
        assertEquals(wrapper.getUninstallDialog().getMeasuredHeight(), (int) launcher.getScreen().getTranslationY());
        // AsyncTasks run inline from here on, so the uninstall work starts on the click itself.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launcher.findViewById(R.id.confirm_uninstall_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the icon shrank and faded before it burst into sparks
        assertEquals(0.9f, icon.getScaleX(), 0.001f);
        assertEquals(0f, icon.getAlpha(), 0.001f);
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        // The uninstall request has reached the package installer, and both the icon and its row
        // are gone.
        assertNotNull(shadowOf(launcher.getPackageManager().getPackageInstaller()).getLastUninstalledStatusReceiver("com.example.alpha"));
        assertNull(icon.getParent());
        assertNull(savedCell(launcher, (ItemInfo) icon.getTag()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two more seconds close the panel and return the screen to no offset.
        assertFalse(wrapper.isUninstallDialogShowing());
        assertEquals(0, (int) launcher.getScreen().getTranslationY());
    }

    @Test
    public void cancelledUninstallPutsTheIconBack() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        dropOnBar(launcher, icon);
        // The icon stays hidden while the panel asks.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        launcher.findViewById(R.id.cancel_uninstall_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Cancel shows the icon again at its saved cell 0 and sends no uninstall request.
        assertEquals(0, savedCell(launcher, (ItemInfo) icon.getTag())[0]);
        assertNull(shadowOf(launcher.getPackageManager().getPackageInstaller()).getLastUninstalledStatusReceiver("com.example.alpha"));
    }

    @Test
    public void dragShowsItsOutlineOnTheTargetCellUntilTheDrop() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        View root = launcher.getWindow().getDecorView();
        int[] from = center(icon);
        int[] target = cellCenter(launcher, 2, 3);
        touch(root, MotionEvent.ACTION_DOWN, from[0], from[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Both loopers are drained after the long press so the drag view and its outline exist
        // before the move.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        touch(root, MotionEvent.ACTION_MOVE, target[0], target[1]);
        touch(root, MotionEvent.ACTION_MOVE, target[0], target[1]);
        assertNotNull(cellLayout.getDragOutline());
        // The cell layout shows the drag view's own outline object at the target cell, and clears
        // it on lift.
        assertSame(launcher.getDragController().getCurrentDragObject().getDragView().getOutline(), cellLayout.getDragOutline());
        assertEquals(2, cellLayout.getDragOutlineCell()[0]);
        assertEquals(3, cellLayout.getDragOutlineCell()[1]);
        touch(root, MotionEvent.ACTION_UP, target[0], target[1]);
        assertNull(cellLayout.getDragOutline());
    }

    /** A long press lifted where it began, as a user holds then lets go. */
    private static void pressAndLift(View root, int[] at) {
        touch(root, MotionEvent.ACTION_DOWN, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(root, MotionEvent.ACTION_UP, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void liftWithoutMoveEndsTheDragAndTheNextLongPressShowsItsMenu() throws Exception {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.beta", "Beta");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        ShortcutIcon other = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        View root = launcher.getWindow().getDecorView();
        pressAndLift(root, center(icon));
        // Lifting without moving ends the drag and leaves the icon in place and visible.
        assertFalse(launcher.getDragController().isDragging());
        assertSame(icon, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        assertEquals(View.VISIBLE, icon.getVisibility());
        touch(root, MotionEvent.ACTION_DOWN, 1, root.getHeight() - 1); // a tap outside closes its menu
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pressAndLift(root, center(other));
        // The second long press opens the shortcut menu, bound to the pressed icon's item.
        ShortcutMenuTest.waitForMenu(launcher);
        assertSame(other.getTag(), launcher.getShortcutMenuLayer().getBindedItemInfo());
    }
}
