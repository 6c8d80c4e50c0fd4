/*
 * Writes home-screen rows for installed apps straight into the favorites provider, starts the
 * launcher and checks big icons. A row saved with a 2x2 span and icon type 8 shows as a
 * BigShortcutIcon and pushes the next app aside; a 1x1 icon is grown by FindMultiPositionsConsumer
 * and its new place is written back to the provider. BigIconUtil's location mask is checked on
 * bare ShortcutInfo objects without a launcher.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import com.miui.home.R;
import com.miui.home.launcher.bigicon.BigIconConvertSizeController;
import com.miui.home.launcher.bigicon.BigIconUtil;
import com.miui.home.launcher.bigicon.BigShortcutIcon;
import com.miui.home.launcher.bigicon.FindMultiPositionsConsumer;
import com.miui.home.launcher.common.BackgroundThread;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** An app saved as a big (2x2) icon shows at its span size on the home screen, and new apps go around it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigIconTest {

    /**
     * Every row is a plain item on container -100 and screen 0 with a square span; the caller
     * picks cell, span and icon type, and gets the row id back.
     */
    private static long insert(ComponentName app, int cellX, int cellY, int span, int iconType) {
        ContentValues values = new ContentValues();
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(app).toUri(0));
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", span);
        values.put("spanY", span);
        values.put("itemType", 0);
        values.put("iconType", iconType);
        values.put("profileId", 0);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values));
    }

    private static ShortcutIcon startAndFind(int cellX, int cellY) {
        Launcher launcher = HomeScreenTest.startHome();
        return HomeScreenTest.iconAt(launcher, 0, cellX, cellY);
    }

    @Test
    public void bigIconShowsAtItsSpanSize() {
        insert(HomeScreenTest.install("com.example.big", "Big"), 0, 0, 2, 8);
        HomeScreenTest.install("com.example.next", "Next");
        ShortcutIcon icon = startAndFind(0, 0);

        assertTrue(icon instanceof BigShortcutIcon);
        assertEquals(2, icon.getSpanX());
        // The big icon's top container is measured to the height the device config gives for a 2x2
        // widget.
        assertEquals((int) DeviceConfig.getMiuiWidgetSizeSpec(2, 2, true), icon.findViewById(R.id.big_icon_top_container).getMeasuredHeight());
        // Next is installed after the big icon, so it lands at cellX 2 on row 0, just right of the
        // two columns the big icon covers.
        assertEquals("Next", HomeScreenTest.iconAt(Launcher.getLauncher(icon.getContext()), 0, 2, 0).mTitle.getText().toString());
    }

    @Test
    public void iconGrowsIntoAFreeAreaAndIsSaved() {
        // The icon starts in the last column, where a 2x2 span would run past the grid's right
        // edge.
        long id = insert(HomeScreenTest.install("com.example.grow", "Grow"), DeviceConfig.getCellCountX() - 1, 0, 1, -1);
        ShortcutIcon icon = startAndFind(DeviceConfig.getCellCountX() - 1, 0);
        ShortcutInfo info = (ShortcutInfo) icon.getTag();

        // Asks the consumer to grow this single item to 2x2; the new place is written to the
        // provider on the background thread, which is drained next.
        new FindMultiPositionsConsumer(new BigIconConvertSizeController(Launcher.getLauncher(icon.getContext())), new android.util.Pair<>(2, 2))
                .accept(new AbstractMap.SimpleEntry<>(0L, Collections.singletonList(info)));
        org.robolectric.Shadows.shadowOf(BackgroundThread.getBackgroundLooper()).idle();

        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, id), null, null, null, null)) {
            cursor.moveToFirst();
            // The row has moved to cell 0,0 and now spans 2x2.
            assertEquals(Arrays.asList(0, 0, 2, 2), Arrays.asList(cursor.getInt(cursor.getColumnIndexOrThrow("cellX")), cursor.getInt(cursor.getColumnIndexOrThrow("cellY")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("spanX")), cursor.getInt(cursor.getColumnIndexOrThrow("spanY"))));
        }
    }

    @Test
    public void locationMaskMarksEachPlaceOnce() {
        ShortcutInfo desktop = new ShortcutInfo();
        desktop.container = -100;
        ShortcutInfo folder = new ShortcutInfo();
        folder.container = 7;
        ShortcutInfo dock = new ShortcutInfo();
        dock.container = -101;
        // Two desktop items and one folder item give 9, and a folder, dock and desktop item give
        // 25; with the repeated desktop counted once, the dock adds 16 to the desktop-and-folder
        // mask.
        assertEquals(9, BigIconUtil.getShortcutLocationOfSamePackage(Arrays.asList(desktop, desktop, folder)));
        assertEquals(25, BigIconUtil.getShortcutLocationOfSamePackage(Arrays.asList(folder, dock, desktop)));
    }
}
