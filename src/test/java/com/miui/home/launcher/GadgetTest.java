/*
 * Seeds the favorites provider with clock gadget or MaML rows, starts the launcher, then checks
 * what the workspace and the provider hold afterwards. The helpers insert a row, count provider
 * rows for a selection, find the first Clock on screen 0, and count receivers registered for the
 * time-tick action. Tests use them in that order: insert before start, then inspect. Loading runs
 * on the background looper and binding on the main looper, so both are idled before views are
 * read. The clock test changes the JVM-wide default time zone and puts it back in finally.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import com.miui.home.launcher.gadget.Clock;
import java.util.Date;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A clock gadget saved in the favorites shows on the home screen, follows the time and can be removed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GadgetTest {

    /**
     * Writes one favorites row spanning 4x2 at row 1 of screen 0, with gadgetId stored as
     * appWidgetId. The tests show that id 6 yields a Clock and id 99 yields no view at all.
     */
    private static void insertGadget(int gadgetId, int cellX) {
        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("itemType", 5);
        values.put("appWidgetId", gadgetId);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", 1);
        values.put("spanX", 4);
        values.put("spanY", 2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    /**
     * Counts the favorites rows that match a raw SQL selection such as "itemType=5".
     * Try-with-resources closes the cursor even when an assertion later fails.
     */
    private static int rows(String selection) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Walks the direct children of the screen with id 0 and returns the first Clock, or null when
     * none was bound. Every test places its gadget on that screen.
     */
    private static Clock clockOf(Launcher launcher) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof Clock) {
                return (Clock) cellLayout.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Counts application receivers whose filter has ACTION_TIME_TICK. It stands for whether a
     * clock is still listening: 1 with one clock on screen, 0 after removal.
     */
    private static long timeReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().filter(w -> w.intentFilter.hasAction(Intent.ACTION_TIME_TICK)).count();
    }

    @Test
    public void clockShowsInItsCellsAndFollowsTheTimeWhileResumed() {
        // Saved so the finally block can restore the default, which every test in the same process
        // reads.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Starting in GMT means the later switch to GMT+05:00 changes the formatted hour, so
            // the old and new texts can be told apart.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            HomeScreenTest.install("com.example.alpha", "Alpha");
            insertGadget(6, 0);
            // Built by hand rather than through startHome so the controller is kept for pause and
            // resume. setup runs the activity through create, start and resume.
            ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName())).setup();
            // The background looper is idled first because the loader runs there; the main looper
            // then binds its results into the workspace.
            shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
            Launcher launcher = controller.get();
            Clock clock = clockOf(launcher);
            // The row was inserted with cellY 1 and a 4x2 span, and those values must reach the
            // cell layout params unchanged.
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) clock.getLayoutParams();
            assertEquals(1, lp.cellY);
            assertEquals(4, lp.cellHSpan);
            assertEquals(2, lp.cellVSpan);
            // The clock's first child is read as its time text.
            TextView time = (TextView) clock.getChildAt(0);
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:00"));
            // While the launcher is resumed, a time-zone change must redraw the text. It must then
            // start with the current time, formatted with the user's time format in the new zone.
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            ShadowLooper.idleMainLooper();
            assertTrue(time.getText().toString().startsWith(DateFormat.getTimeFormat(launcher).format(new Date())));
            // Keeps the GMT+05:00 text to compare against once the launcher is paused.
            CharSequence shown = time.getText();
            // While paused, the next zone change must leave the text exactly as it was, even after
            // the main looper runs.
            controller.pause();
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            launcher.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            ShadowLooper.idleMainLooper();
            assertEquals(shown, time.getText());
            // Resuming must refresh the text at once, with no broadcast and no idling, so it no
            // longer equals the saved text.
            controller.resume();
            assertNotEquals(shown, time.getText());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void clockDroppedOnTheTopBarIsRemovedAndStopsListening() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        insertGadget(6, 0);
        Launcher launcher = HomeScreenTest.startHome();
        Clock clock = clockOf(launcher);
        // Exactly one time-tick receiver exists while the clock is on screen.
        assertEquals(1, timeReceivers());
        DragAndDropTest.drag(launcher, clock, 310, 5); // far enough to pass the shortcut menu threshold
        // The drop must detach the view, delete the itemType 5 row and unregister the receiver,
        // while the app's itemType 0 row survives.
        assertNull(clock.getParent());
        assertEquals(0, rows("itemType=5"));
        assertEquals(0, timeReceivers());
        assertEquals(1, rows("itemType=0"));
    }

    @Test
    public void unknownGadgetIsDroppedFromTheFavorites() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        // With id 99 no gadget view is bound and the row is deleted, but the workspace must still
        // become visible.
        insertGadget(99, 0);
        Launcher launcher = HomeScreenTest.startHome();
        // The row deletion can land after startHome returns, so the background looper is idled
        // again before rows are counted.
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        assertNull(clockOf(launcher));
        assertEquals(0, rows("itemType=5"));
        assertEquals(View.VISIBLE, launcher.getWorkspace().getVisibility());
    }

    @Test
    public void maMlDroppedOnTheTopBarIsRemovedWithItsResource() {
        // The resource path sits several levels below the notes folder. The final check looks
        // higher up, at maml/res/0/notes.
        java.io.File res = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "maml/res/0/notes/0/notes/2x2");
        res.mkdirs();
        ContentValues values = new ContentValues();
        values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_MAML);
        values.put("container", -100);
        values.put("cellY", 1);
        values.put("spanX", 2);
        values.put("spanY", 2);
        // The row's uri holds the absolute resource path and product_id names it. Screen and cellX
        // are left unset.
        values.put("uri", res.getAbsolutePath());
        values.put("product_id", "notes");
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Launcher launcher = HomeScreenTest.startHome();
        // The first MaML item's host view is the one dragged to the top bar.
        View widget = launcher.getMaMlItems().get(0).hostView;
        DragAndDropTest.drag(launcher, widget, 100, 5);
        assertNull(widget.getParent());
        assertEquals(0, rows("itemType=" + LauncherSettings.Favorites.ITEM_TYPE_MAML));
        // The check is made two levels above the stored uri, so removal must delete the product's
        // whole folder and not only the leaf path.
        assertFalse(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "maml/res/0/notes").exists());
    }
}
