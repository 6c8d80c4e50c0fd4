/*
 * Covers the Share, Edit and Icon size items of the long-press menu on app icons, folders and MaMl
 * widgets, checking what each tap starts or changes and that the menu closes afterwards. The
 * helpers in ShortcutMenuTest open the menu and read item titles, and tap picks an item by its
 * title within one menu section. Favorites rows are inserted through the content provider before
 * startHome so they are loaded at startup. Icon size is reached by a drag that ends where it
 * began, which opens the menu. The test then polls until the old icon view leaves its parent and
 * finds the replacement by its shared ItemInfo tag.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.miui.home.R;
import com.miui.home.launcher.bigicon.BigShortcutIcon;
import com.miui.home.launcher.common.BackgroundThread;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The share, edit-folder and icon-size items of the long-press menu: where they show and what a tap does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutMenuItemsTest {

    /**
     * The item is found by the position of its title in the section; a title that isn't there
     * gives index -1, getChildAt returns null, and performClick throws.
     */
    private static View tap(View menu, int sectionId, String title) {
        ViewGroup section = menu.findViewById(sectionId);
        View item = section.getChildAt(ShortcutMenuTest.titles(section).indexOf(title));
        item.performClick();
        return item;
    }

    @Test
    public void shareSendsTheAppLink() throws Exception {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        View menu = ShortcutMenuTest.longPress(launcher, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        tap(menu, R.id.shortcut_menu_item_system_view, "Share");

        // The share goes out wrapped in a chooser, so the send intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha", share.getStringExtra(Intent.EXTRA_TEXT));
        // Acting on an item also hides the menu.
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void editFolderOpensItWithItsTitleInEdit() throws Exception {
        // The folder row is inserted first so its generated id can serve as the container of the
        // app row below.
        ContentValues values = new ContentValues();
        values.put("title", "Games");
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 2);
        values.put("profileId", 0);
        long folderId = android.content.ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values));
        // The same ContentValues object is reused: only container, itemType and intent are
        // replaced, so every other key carries over from the folder row.
        values.put("container", folderId);
        values.put("itemType", 0);
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.game", "Game")).toUri(0));
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Launcher launcher = HomeScreenTest.startHome();
        View folderIcon = null;
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        // The folder icon is found by its FolderInfo tag rather than by position; if several
        // match, the last one wins.
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i).getTag() instanceof FolderInfo) {
                folderIcon = cellLayout.getChildAt(i);
            }
        }
        View menu = ShortcutMenuTest.longPress(launcher, folderIcon);
        // A folder's menu section holds only the Edit item.
        assertEquals(List.of("Edit"), ShortcutMenuTest.titles(menu.findViewById(R.id.shortcut_menu_item_folder_view)));
        tap(menu, R.id.shortcut_menu_item_folder_view, "Edit");

        assertTrue(launcher.isFolderShowing());
        // Edit opens the folder with its title field focused.
        assertTrue(launcher.getFolderCling().getFolder().getTitleText().hasFocus());
        assertEquals(View.GONE, menu.getVisibility());
    }

    /**
     * Drags the icon onto its own centre, which opens the menu without moving it, then taps Icon
     * size. It waits up to 100 rounds of 20 ms for the old view to be detached. It returns the
     * view on screen 0 whose tag is the same ItemInfo object, or null if there is none.
     */
    private static ShortcutIcon tapIconSize(Launcher launcher, ShortcutIcon icon) throws Exception {
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        DragAndDropTest.drag(launcher, icon, at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2);
        tap(ShortcutMenuTest.waitForMenu(launcher), R.id.shortcut_menu_item_system_view, "Icon size");
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        // Idling and sleeping alternate, and the loop stops early once the old view has no parent,
        // meaning it has been replaced.
        for (int i = 0; i < 100 && icon.getParent() != null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Background work, including the database update, is flushed before the caller queries the
        // row.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i).getTag() == icon.getTag()) {
                return (ShortcutIcon) cellLayout.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void iconSizeTurnsTheIconBigAndBack() throws Exception {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon big = tapIconSize(launcher, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        assertTrue(big instanceof BigShortcutIcon);
        // A big icon spans two columns.
        assertEquals(2, big.getSpanX());
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"spanX", "iconType"}, "_id=?", new String[]{String.valueOf(((ItemInfo) big.getTag()).id)}, null)) {
            cursor.moveToFirst();
            // The database row is updated as well, checked as the pair of spanX and iconType.
            assertEquals(List.of(2, 8), List.of(cursor.getInt(0), cursor.getInt(1)));
        }

        // Tapping Icon size on the big icon turns it back into a one-column icon.
        ShortcutIcon small = tapIconSize(launcher, big);
        assertFalse(small instanceof BigShortcutIcon);
        assertEquals(1, small.getSpanX());
    }

    /**
     * The one-element array carries the launcher back to the caller while the return value is the
     * widget view, which is null if no MaMlWidgetView was bound.
     */
    private static View startWithMaMl(Launcher[] launcher) {
        ContentValues values = new ContentValues();
        values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_MAML);
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 1);
        values.put("spanX", 2);
        values.put("spanY", 2);
        values.put("appWidgetId", 5);
        values.put("uri", RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath());
        values.put("product_id", "clock");
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        launcher[0] = HomeScreenTest.startHome();
        CellLayout cellLayout = launcher[0].getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof com.miui.home.launcher.maml.MaMlWidgetView) {
                return cellLayout.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void editOpensTheWidgetEditPage() throws Exception {
        Launcher[] launcher = new Launcher[1];
        View widget = startWithMaMl(launcher);
        ((com.miui.home.launcher.maml.MaMlWidgetInfo) widget.getTag()).isEditable = true;
        View menu = ShortcutMenuTest.longPress(launcher[0], widget);
        tap(menu, R.id.shortcut_menu_item_widget_view, "Edit");

        Intent edit = shadowOf(launcher[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, edit.getAction());
        // The edit page is addressed by scheme and authority, and productId carries the row's
        // product_id.
        assertEquals("maml://edit", edit.getData().getScheme() + "://" + edit.getData().getAuthority());
        assertEquals("clock", edit.getData().getQueryParameter("productId"));
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void widgetThatCannotBeEditedShowsNoMenu() throws Exception {
        Launcher[] launcher = new Launcher[1];
        View widget = startWithMaMl(launcher);
        // Without editability a long press shows nothing: the menu stays gone and no item is bound
        // to the menu layer.
        assertEquals(View.GONE, ShortcutMenuTest.longPress(launcher[0], widget).getVisibility());
        assertEquals(null, launcher[0].getShortcutMenuLayer().getBindedItemInfo());
    }

    @Test
    public void iconSizeOnAFullScreenSaysNoRoom() throws Exception {
        // One app per cell fills screen 0, for example 24 apps on a 4 by 6 grid, so a two-column
        // icon has no room.
        for (int i = 0; i < DeviceConfig.getCellCountX() * DeviceConfig.getCellCountY(); i++) {
            HomeScreenTest.install("com.example.app" + i, "App" + i);
        }
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        DragAndDropTest.drag(launcher, icon, at[0] + icon.getWidth() / 2, at[1] + icon.getHeight() / 2);
        tap(ShortcutMenuTest.waitForMenu(launcher), R.id.shortcut_menu_item_system_view, "Icon size");
        // Polls up to 100 rounds of 20 ms until a toast appears.
        for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("No room on this screen", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The failed resize leaves the item at span 1 and its view still attached.
        assertEquals(1, ((ItemInfo) icon.getTag()).spanX);
        assertTrue(icon.getParent() != null);
    }
}
