/*
 * Builds a home screen whose screen 0 holds a 2x2 folder of installed apps, written straight into
 * the favorites provider, and checks its big preview. bigFolderWith inserts the folder and its
 * items, starts the launcher, finds the folder view, gives it a fixed 600x700 layout and waits for
 * the preview drawables. The tests then compare preview widths and clickability, tap previews and
 * the folder, drop another icon onto it, and hover over it with raw touch events sent through
 * touch.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import com.miui.home.launcher.folder.FolderIcon2x2;
import com.miui.home.launcher.folder.FolderPreviewIconView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A folder item with a 2x2 span shows its big preview on the home screen: large previews start their app, a tap elsewhere opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigFolderIconTest {

    /**
     * Writes one favorites row and returns its id; a null app makes the folder row itself, titled
     * Big and without an intent, while an app gives an item row with that component's launch
     * intent. Every row uses cellY 1 on screen 0 with a square span, so the 2x2 folder covers rows
     * 1 and 2.
     */
    private static long insert(long container, int itemType, ComponentName app, int cellX, int span) {
        ContentValues values = new ContentValues();
        values.put("intent", app == null ? null : new Intent(Intent.ACTION_MAIN).setComponent(app).toUri(0));
        values.put("title", app == null ? "Big" : null);
        values.put("container", container);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", 1);
        values.put("spanX", span);
        values.put("spanY", span);
        values.put("itemType", itemType);
        values.put("iconType", -1);
        values.put("profileId", 0);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values));
    }

    private static FolderIcon2x2 bigFolderWith(int apps, ComponentName[] out) {
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        long folderId = insert(-100, 2, null, 0, 2);
        for (int i = 0; i < apps; i++) {
            // out must hold at least apps entries; each item row takes cellX i inside the folder.
            out[i] = HomeScreenTest.install("com.example.app" + i, "App" + i);
            insert(folderId, 0, out[i], i, 1);
        }
        Launcher launcher = HomeScreenTest.startHome();
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        FolderIcon2x2 icon = null;
        // Keeps the last FolderIcon2x2 among the screen's children; the assert below fails the
        // test if there is none.
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof FolderIcon2x2) {
                icon = (FolderIcon2x2) cellLayout.getChildAt(i);
            }
        }
        assertNotNull(icon);
        // A fixed 600x700 measure and layout gives the preview slots real sizes, so their widths
        // can be compared.
        icon.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        icon.layout(0, 0, 600, 700);
        // Waits in real time, up to 500 rounds of 20 ms, for the first preview's drawable,
        // draining the main looper each round so work posted from other threads runs; on time-out
        // the icon is returned as it is.
        for (int i = 0; i < 500 && (icon.getPreviewItems().isEmpty() || icon.getPreviewItems().get(0).getDrawable() == null); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        return icon;
    }

    @Test
    public void bigFolderShowsPreviewsStartsAnAppAndOpens() {
        ComponentName[] apps = new ComponentName[7];
        FolderIcon2x2 icon = bigFolderWith(7, apps);
        Launcher launcher = (Launcher) icon.getContext();
        List<FolderPreviewIconView> previews = icon.getPreviewItems();
        assertEquals(7, previews.size());
        assertNotNull(previews.get(2).getDrawable());
        // Seven items split into large and small slots: preview 4 is narrower than preview 0.
        assertTrue(previews.get(4).getWidth() < previews.get(0).getWidth());

        // A tap on a large preview starts that item's app directly and leaves the folder closed; a
        // tap on the icon elsewhere opens the folder.
        previews.get(1).performClick();
        assertEquals(apps[1], shadowOf(launcher).getNextStartedActivity().getComponent());
        assertFalse(launcher.isFolderShowing());

        icon.performClick();
        assertTrue(launcher.isFolderShowing());
    }

    @Test
    public void onlyLargePreviewsAreClickableUnlessEveryItemHasALargeSlot() {
        FolderIcon2x2 four = bigFolderWith(4, new ComponentName[4]);
        assertTrue(four.getPreviewItems().get(3).isClickable());
    }

    @Test
    public void theSmallIconGroupSlotIsNotClickable() {
        FolderIcon2x2 five = bigFolderWith(5, new ComponentName[5]);
        assertEquals(5, five.getPreviewItems().size());
        // With five items, index 2 is a large, clickable slot while index 3 falls in the small
        // group, which takes no taps.
        assertTrue(five.getPreviewItems().get(2).isClickable());
        assertFalse(five.getPreviewItems().get(3).isClickable());
    }

    @Test
    public void anIconDroppedOnABigFolderJoinsItsPreview() {
        ComponentName alpha = HomeScreenTest.install("com.example.alpha", "Alpha");
        FolderIcon2x2 icon = bigFolderWith(4, new ComponentName[4]);
        Launcher launcher = (Launcher) icon.getContext();
        ShortcutIcon alphaIcon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        // A new layout pass replaces the fixed 600x700 bounds with the ones the cell layout gives,
        // so the drop point computed below lands where the folder is drawn.
        icon.requestLayout();
        ShadowLooper.idleMainLooper();
        int[] target = new int[2];
        icon.getLocationInWindow(target);
        DragAndDropTest.drag(launcher, alphaIcon, target[0] + icon.getWidth() / 4, target[1] + icon.getHeight() / 4);
        ShadowLooper.idleMainLooper();

        FolderInfo info = icon.getFolderInfo();
        // The dropped app is appended as the fifth item, and the preview switches to the five-item
        // layout where index 3 is no longer clickable.
        assertEquals(5, info.count());
        assertEquals(alpha, info.contents.get(4).getComponentName());
        assertEquals(5, icon.getPreviewItems().size());
        assertFalse(icon.getPreviewItems().get(3).isClickable());
    }

    @Test
    public void aBigFolderWithMoreAppsThanTheFourGridShowsTheNineGrid() {
        FolderIcon2x2 icon = bigFolderWith(12, new ComponentName[12]);
        assertTrue(icon instanceof com.miui.home.launcher.folder.FolderIcon2x2_9);
        List<FolderPreviewIconView> previews = icon.getPreviewItems();
        assertEquals(12, previews.size());
        // Index 7 still matches index 0's width and takes taps, while index 8 is smaller.
        assertTrue(previews.get(7).isClickable());
        assertEquals(previews.get(0).getWidth(), previews.get(7).getWidth());
        assertTrue(previews.get(8).getWidth() < previews.get(0).getWidth());
    }
    /**
     * Sends one MotionEvent to the decor view at the point fx, fy of the view's width and height,
     * measured from the view's place in the window, with both down time and event time set to now.
     */
    private static void touch(Launcher launcher, int action, View at, float fx, float fy) {
        int[] xy = new int[2];
        at.getLocationInWindow(xy);
        long time = android.os.SystemClock.uptimeMillis();
        launcher.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, xy[0] + at.getWidth() * fx, xy[1] + at.getHeight() * fy, 0));
    }

    @Test
    public void aBigFolderDimsWhileAnIconHoversAndComesBackWhenItLeaves() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        FolderIcon2x2 icon = bigFolderWith(4, new ComponentName[4]);
        Launcher launcher = (Launcher) icon.getContext();
        ShortcutIcon alphaIcon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        icon.requestLayout();
        ShadowLooper.idleMainLooper();
        com.miui.home.launcher.folder.LauncherFolder2x2IconImageView background = icon.findViewById(com.miui.home.R.id.icon_icon);
        touch(launcher, android.view.MotionEvent.ACTION_DOWN, alphaIcon, 0.5f, 0.5f);
        // A second of looper time with the finger held down lets the hold turn into a drag of
        // alpha's icon, which the hover below needs.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        touch(launcher, android.view.MotionEvent.ACTION_MOVE, icon, 0.25f, 0.25f);
        touch(launcher, android.view.MotionEvent.ACTION_MOVE, icon, 0.25f, 0.25f);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // While the dragged icon hovers at the folder's quarter point, the background's anim alpha
        // settles at 0.5; moving back over the icon's own cell returns it to exactly 1.
        assertEquals(0.5f, background.getAnimAlpha(), 0.01f);
        touch(launcher, android.view.MotionEvent.ACTION_MOVE, alphaIcon, 0.5f, 0.5f);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, background.getAnimAlpha(), 0f);
        touch(launcher, android.view.MotionEvent.ACTION_UP, alphaIcon, 0.5f, 0.5f);
    }
}
