/*
 * Drives the icon reorganize features through the broadcasts and gestures that trigger them. place
 * and placeWidgetAtTopLeft insert rows straight into the favorites table before the home screen
 * starts, so the launcher loads them as its layout. send broadcasts an action, or none, then pumps
 * the main and background loopers until a condition holds. The revert notification and the backup
 * database file are the shared signals: filling or foldering writes the backup and posts the
 * notification, reverting restores the backup and kills the process, and clearing deletes both.
 * The tests check how the layout looks afterwards.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

/** The reorganize broadcasts: fill the current or all screens after a backup, revert to it, clear it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconReorganizeMonitorTest {
    /**
     * The Robolectric application context; every insert, broadcast and system service in these
     * tests goes through it.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * The package name doubles as the app's label, so assertions can compare a title with the
     * package name.
     */
    private void place(String pkg, long screen, int cellX, int cellY) {
        HomeScreenTest.install(pkg, pkg);
        ContentValues values = new ContentValues();
        // The launch intent is stored as a string from toUri(0), as the favorites table keeps it.
        values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName(pkg, pkg + ".MainActivity").toUri(0));
        // Every top-level item in these tests uses container -100; rows inside a folder use the
        // folder's id instead.
        values.put("container", -100);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 0);
        values.put("profileId", 0);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    /**
     * A null action only pumps the loopers, which the shake test uses because its trigger is a
     * sensor event, not a broadcast.
     */
    private void send(String action, BooleanSupplier done) throws InterruptedException {
        if (action != null) mContext.sendBroadcast(new Intent(action).setPackage(mContext.getPackageName()));
        // Each round idles both loopers and sleeps 10 ms, for at most 200 rounds, so a condition
        // that never holds ends the wait after about two seconds instead of hanging.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle of each looper after the loop, so work queued by the step that made the
        // condition true has also run.
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
    }

    /**
     * Looks up the notification posted with id 2000; null means there is no revert offer.
     */
    private Notification revertNotification() {
        return shadowOf(mContext.getSystemService(NotificationManager.class)).getNotification(2000);
    }

    /**
     * The backup copy sits next to the launcher database under its own name, so its presence can
     * be checked from the file system.
     */
    private File backup() {
        return mContext.getDatabasePath("launcher.db_backup_before_reorganize");
    }

    @Test
    public void fillCurrentScreenBacksUpThenOffersRevert() throws Exception {
        // Both apps start away from the top-left corner, so filling the screen has to move them.
        place("com.example.a", 0, 2, 3);
        place("com.example.b", 0, 3, 5);
        Launcher launcher = HomeScreenTest.startHome();
        byte[] before = Files.readAllBytes(mContext.getDatabasePath("launcher.db").toPath());
        // Waits for the revert notification, which appears only after the fill and the backup have
        // finished.
        send("com.miui.home.action.AUTO_FILL_CURRENT", () -> revertNotification() != null);
        // Filling packs the icons in order into the first cells of the top row: a goes to (0,0)
        // and b to (1,0).
        assertEquals("com.example.a", HomeScreenTest.iconAt(launcher, 0, 0, 0).mTitle.getText().toString());
        assertEquals("com.example.b", HomeScreenTest.iconAt(launcher, 0, 1, 0).mTitle.getText().toString());
        assertTrue(backup().exists());
        assertEquals(mContext.getString(R.string.action_revert), revertNotification().actions[0].title.toString());
        // An alarm is scheduled together with the notification.
        assertNotNull(shadowOf(mContext.getSystemService(AlarmManager.class)).getNextScheduledAlarm());

        // Reverting ends by killing the process, so the test waits for ShadowProcess to record the
        // kill.
        send("com.miui.home.action.RESET_HOME", () -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // After the revert the live database must match the backup byte for byte.
        assertArrayEquals(Files.readAllBytes(backup().toPath()), Files.readAllBytes(mContext.getDatabasePath("launcher.db").toPath()));
        assertEquals(null, revertNotification());
    }

    @Test
    public void fillAllScreensPacksScreensAndDropsEmptyOnes() throws Exception {
        // Screen 0 has one app and screen 1 has two, so packing all three onto one screen leaves
        // screen 1 empty.
        place("com.example.a", 0, 3, 5);
        place("com.example.b", 1, 2, 2);
        place("com.example.c", 1, 0, 4);
        Launcher launcher = HomeScreenTest.startHome();
        assertEquals(2, launcher.getWorkspace().getScreenCount());
        send("com.miui.home.action.AUTO_FILL_ALL", () -> revertNotification() != null);
        // The emptied second screen is removed, not left blank.
        assertEquals(1, launcher.getWorkspace().getScreenCount());
        assertEquals("com.example.a", HomeScreenTest.iconAt(launcher, 0, 0, 0).mTitle.getText().toString());
        assertEquals("com.example.b", HomeScreenTest.iconAt(launcher, 0, 1, 0).mTitle.getText().toString());
        // Icons from the later screen follow those of the first screen in the packed order.
        assertEquals("com.example.c", HomeScreenTest.iconAt(launcher, 0, 2, 0).mTitle.getText().toString());

        // Clearing the backup deletes the file and withdraws the revert offer, without changing
        // the layout.
        send("com.miui.home.action.CLEAR_BACKUP", () -> !backup().exists());
        assertFalse(backup().exists());
        assertEquals(null, revertNotification());
    }

    @Test
    public void nothingMovesWhileTheLauncherIsHidden() throws Exception {
        place("com.example.a", 0, 2, 3);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // The launcher is paused right after setup, so the broadcast arrives while it is not in
        // the foreground.
        Launcher launcher = org.robolectric.Robolectric.buildActivity(Launcher.class, home).setup().pause().get();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        // The condition never becomes true, so all 200 rounds run and any delayed fill would have
        // had time to happen.
        send("com.miui.home.action.AUTO_FILL_CURRENT", () -> false);
        // The icon is still at its original cell (2,3) and no backup exists, so the fill did
        // nothing while hidden.
        assertNotNull(HomeScreenTest.iconAt(launcher, 0, 2, 3));
        assertFalse(backup().exists());
    }
    @Test
    public void autoFolderPutsAppsOfOneCategoryInAFolder() throws Exception {
        // The two packages placed first and third are the ones the test expects in the same
        // folder; b sits between them and must stay out.
        place("com.android.calculator2", 0, 0, 0);
        place("com.example.b", 0, 1, 0);
        place("com.android.deskclock", 0, 2, 0);
        Launcher launcher = HomeScreenTest.startHome();
        send("com.miui.home.action.AUTO_FOLDER_ALL", () -> revertNotification() != null);
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        // Two children remain: the new folder and b's icon.
        assertEquals(2, cellLayout.getChildCount());
        View first = cellLayout.getChildAt(0);
        // The folder may be either child, so the test picks whichever one's tag is a FolderInfo.
        FolderInfo folder = (FolderInfo) (first.getTag() instanceof FolderInfo ? first : cellLayout.getChildAt(1)).getTag();
        // The folder holds both packages in this order.
        assertEquals(java.util.List.of("com.android.calculator2", "com.android.deskclock"), folder.getPackageNameList());
        assertNotNull(revertNotification());
    }

    @Test
    public void fillAllScreensPutsFoldersFirst() throws Exception {
        place("com.example.a", 0, 0, 0);
        ContentValues folder = new ContentValues();
        folder.put("title", "Tools");
        folder.put("container", -100);
        folder.put("screen", 1);
        folder.put("cellX", 2);
        folder.put("cellY", 2);
        folder.put("spanX", 1);
        folder.put("spanY", 1);
        folder.put("itemType", 2);
        // itemType 2, read back later as a FolderInfo, is inserted on screen 1; the returned uri
        // gives the folder's id.
        long folderId = android.content.ContentUris.parseId(mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, folder));
        // place writes its second argument to the screen column, so these two rows start with
        // screen set to the folder id.
        place("com.example.b", folderId, 0, 0);
        place("com.example.c", folderId, 1, 0);
        // Moves the folder id from screen into container for those rows only, which puts the two
        // apps inside the folder.
        mContext.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, cv("container", folderId), "screen=? AND itemType=0", new String[]{String.valueOf(folderId)});
        Launcher launcher = HomeScreenTest.startHome();
        send("com.miui.home.action.AUTO_FILL_ALL", () -> revertNotification() != null);
        assertEquals(1, launcher.getWorkspace().getScreenCount());
        // After packing, the folder comes from screen 1 but takes column 0 ahead of app a, which
        // was already at (0,0).
        assertTrue(viewTagAt(launcher, 0) instanceof FolderInfo);
        assertEquals("com.example.a", ((ShortcutInfo) viewTagAt(launcher, 1)).getPackageName());
    }

    private static ContentValues cv(String key, long value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return values;
    }

    /**
     * Returns the tag of the view at the given column in the top row of the first screen, or null
     * if that cell is empty.
     */
    private static Object viewTagAt(Launcher launcher, int cellX) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayout(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cellLayout.getChildAt(i).getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == 0) return cellLayout.getChildAt(i).getTag();
        }
        return null;
    }

    @Test
    public void shakeInEditModeFillsTheCurrentScreenAndStopsListeningAfter() throws Exception {
        place("com.example.a", 0, 2, 3);
        android.hardware.SensorManager sensors = mContext.getSystemService(android.hardware.SensorManager.class);
        // The accelerometer is added before the launcher starts, so the launcher can find it when
        // it registers its listener.
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Launcher launcher = HomeScreenTest.startHome();
        // A pinch on the decor view, as EditModeTest uses it, puts the home screen into edit mode,
        // which is when shakes count.
        EditModeTest.pinch(launcher.getWindow().getDecorView(), -12);
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        // A reading of 30 on the x axis, against 9.8 on z, is a strong sideways jolt.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build());
        send(null, () -> revertNotification() != null);
        assertEquals("com.example.a", HomeScreenTest.iconAt(launcher, 0, 0, 0).mTitle.getText().toString());
        // Leaving edit mode with back must unregister the shake listener, which the final
        // assertion checks against the launcher's own monitor.
        launcher.onBackPressed();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        assertFalse(shadowOf(sensors).hasListener(launcher.getShakeMonitor()));
    }

    private void placeWidgetAtTopLeft() {
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new android.content.ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        // Registers widget id 7 with a provider, so the row below refers to a widget the launcher
        // can bind.
        shadowOf(android.appwidget.AppWidgetManager.getInstance(mContext)).addBoundWidget(7, provider);
        ContentValues widget = new ContentValues();
        widget.put("appWidgetId", 7);
        widget.put("container", -100);
        widget.put("screen", 0);
        widget.put("cellX", 0);
        widget.put("cellY", 0);
        // A 2x2 widget at (0,0) takes the first two cells of the top two rows.
        widget.put("spanX", 2);
        widget.put("spanY", 2);
        widget.put("itemType", 4);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, widget);
    }

    @Test
    public void fillCurrentScreenPlacesIconsBesideAWidget() throws Exception {
        // With the widget in the top-left corner, the first free cell in the top row is column 2.
        placeWidgetAtTopLeft();
        place("com.example.a", 0, 3, 5);
        Launcher launcher = HomeScreenTest.startHome();
        send("com.miui.home.action.AUTO_FILL_CURRENT", () -> revertNotification() != null);
        // The app moves from (3,5) to (2,0), the first cell beside the widget.
        assertEquals("com.example.a", HomeScreenTest.iconAt(launcher, 0, 2, 0).mTitle.getText().toString());
    }

    @Test
    public void fillAllScreensKeepsAWidgetInsideTheGrid() throws Exception {
        placeWidgetAtTopLeft();
        for (int i = 0; i < 21; i++) {
            // Skips cells 0, 1, 4 and 5 under the widget: i = 0 to 3 give cells 2, 3, 6 and 7,
            // then i = 4 to 19 give cells 8 to 23, so with four columns, as the % 4 assumes,
            // screen 0 is full.
            int cell = i < 4 ? 2 + i % 2 + (i / 2) * 4 : i + 4;
            // The 21st app goes alone to (0,0) on screen 1, so packing has to deal with a full
            // first screen that holds the widget.
            place("com.example.app" + i, i < 20 ? 0 : 1, i < 20 ? cell % 4 : 0, i < 20 ? cell / 4 : 0);
        }
        Launcher launcher = HomeScreenTest.startHome();
        send("com.miui.home.action.AUTO_FILL_ALL", () -> revertNotification() != null);
        for (int i = 0; i < launcher.getWorkspace().getScreenCount(); i++) {
            CellLayout cellLayout = launcher.getWorkspace().getCellLayout(i);
            for (int j = 0; j < cellLayout.getChildCount(); j++) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cellLayout.getChildAt(j).getLayoutParams();
                // Every child, the 2x2 widget included, must end with its span inside the grid on
                // whatever screen it landed on.
                assertTrue(lp.cellX + lp.cellHSpan <= DeviceConfig.getCellCountX() && lp.cellY + lp.cellVSpan <= DeviceConfig.getCellCountY());
            }
        }
    }
}
