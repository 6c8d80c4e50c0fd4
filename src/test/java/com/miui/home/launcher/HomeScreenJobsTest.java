/*
 * Exercises launcher reactions that start outside a direct touch: settings observers for grid
 * size, no-word mode, hidden apps and color mode, and the hand-over when the device is not
 * provisioned. It also covers badge broadcasts, the new-install marker, the seek and slide bars,
 * the database upgrade, press feedback and the default layout. Most tests write a setting or send
 * a broadcast, notify and idle both loopers, then read DeviceConfig or the icon at a given screen
 * and cell. Grid values live in static state, so tearDown clears no-word mode and re-reads the
 * configuration for the next test.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.compat.LauncherCellCountCompat;
import com.miui.home.launcher.compat.LauncherCellCountCompatNoWord;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The home screen's settings observers, hand-over to another home, badges, new-install marker and screen indicator. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenJobsTest {
    /**
     * Settings key holding the grid as columns x rows; "5x6" gives DeviceConfig 5 columns.
     */
    private static final String CELLS = "miui_home_screen_cells_size";

    @After
    public void tearDown() {
        // Clears no-word mode, then re-reads LauncherCellCountCompat and DeviceConfig so static
        // grid state left by one test does not carry into the next.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "miui_home_no_word_model", 0);
        LauncherCellCountCompat.getInstance();
        DeviceConfig.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The change is notified explicitly on the setting's URI, then both loopers are idled so the
     * observer's relayout completes before the caller reads anything.
     */
    private static void changeCells(Launcher launcher, String value) {
        ContentResolver resolver = launcher.getContentResolver();
        Settings.System.putString(resolver, CELLS, value);
        resolver.notifyChange(Settings.System.getUriFor(CELLS), null);
        idle();
    }

    /**
     * Main, then background, then main again, so work handed from the main thread to the
     * background and back has finished.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gridSizeSettingRelaysTheHomeScreen() {
        Launcher launcher = HomeScreenTest.startHome();
        // 5x6 gives 5 columns, so after the reload five apps fill row 0 and the fifth sits in
        // column 4.
        changeCells(launcher, "5x6");
        assertEquals(5, DeviceConfig.getCellCountX());
        for (int i = 0; i < 5; i++) {
            HomeScreenTest.install("com.example.app" + i, "App" + i);
        }
        launcher.forceReload();
        idle();
        assertNotNull(HomeScreenTest.iconAt(launcher, 0, 4, 0));
        // Back at 4 columns, column 4 no longer exists and that icon moves to column 0, row 1.
        changeCells(launcher, "4x6");
        assertNull(HomeScreenTest.iconAt(launcher, 0, 4, 0));
        // The moved icon carries no marker drawable, and no icon was lost: screen 0 still has 5
        // children.
        assertNull(HomeScreenTest.iconAt(launcher, 0, 0, 1).mTitle.getCompoundDrawablesRelative()[0]);
        assertEquals(5, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
    }

    @Test
    public void gridOutsideTheDeviceRangeOrMalformedIsIgnored() {
        Launcher launcher = HomeScreenTest.startHome();
        // 7 rows is outside the range the device allows, so the row count stays at 6.
        changeCells(launcher, "4x7");
        assertEquals(6, DeviceConfig.getCellCountY());
        // A value that does not parse is ignored, and the column count stays at 4.
        changeCells(launcher, "four by six");
        assertEquals(4, DeviceConfig.getCellCountX());
    }

    @Test
    public void noWordModeGivesTheHomeScreenAnotherRow() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // Turning no-word mode on adds a row (6 to 7) and makes getInstance return the no-word
        // compat. The existing icon stays at column 0, row 0.
        Settings.System.putInt(launcher.getContentResolver(), "miui_home_no_word_model", 1);
        launcher.getContentResolver().notifyChange(Settings.System.getUriFor("miui_home_no_word_model"), null);
        idle();
        assertEquals(7, DeviceConfig.getCellCountY());
        assertTrue(LauncherCellCountCompat.getInstance() instanceof LauncherCellCountCompatNoWord);
        assertNotNull(HomeScreenTest.iconAt(launcher, 0, 0, 0));
    }

    /**
     * The main looper runs first with the background paused, so the workspace can be seen hidden
     * at alpha 0. After unpausing and idling, the reload finishes and the workspace is shown again
     * at alpha 1.
     */
    private static void switchNoWord(Launcher launcher, int on) {
        shadowOf(BackgroundThread.getBackgroundLooper()).pause(); // the reload waits until the hidden workspace is seen
        Settings.System.putInt(launcher.getContentResolver(), "miui_home_no_word_model", on);
        launcher.getContentResolver().notifyChange(Settings.System.getUriFor("miui_home_no_word_model"), null);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, launcher.getWorkspace().getAlpha(), 0f);
        shadowOf(BackgroundThread.getBackgroundLooper()).unPause();
        idle();
        assertEquals(1f, launcher.getWorkspace().getAlpha(), 0f);
    }

    // pixels drawn where the title of the first home-screen icon of this kind sits
    private static int titleInk(Launcher launcher, Class<? extends ItemIcon> kind) {
        // Takes the first child of screen 0 that is an instance of kind; the caller must make sure
        // one is there.
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        ItemIcon icon = null;
        for (int i = 0; icon == null; i++) {
            icon = kind.isInstance(cellLayout.getChildAt(i)) ? (ItemIcon) cellLayout.getChildAt(i) : null;
        }
        // Measures, lays out and draws at a fixed 200x260 into a bitmap of the same size, so icon
        // coordinates map straight to pixels.
        icon.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
        icon.layout(0, 0, 200, 260);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(200, 260, android.graphics.Bitmap.Config.ARGB_8888);
        icon.draw(new android.graphics.Canvas(bitmap));
        // The title's visible rect in its own scrolled coordinates is converted into the icon's
        // coordinates. Every pixel inside it with non-zero alpha then counts as ink, so 0 means
        // nothing was drawn where the name sits.
        android.graphics.Rect title = new android.graphics.Rect(icon.mTitle.getScrollX(), icon.mTitle.getScrollY(),
                icon.mTitle.getScrollX() + icon.mTitle.getWidth(), icon.mTitle.getScrollY() + icon.mTitle.getHeight());
        icon.offsetDescendantRectToMyCoords(icon.mTitle, title);
        int ink = 0;
        for (int x = title.left; x < title.right; x++) {
            for (int y = title.top; y < title.bottom; y++) {
                ink += android.graphics.Color.alpha(bitmap.getPixel(x, y)) != 0 ? 1 : 0;
            }
        }
        return ink;
    }

    @Test
    public void noWordModeDrawsNoNamesOnTheHomeScreen() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        // insert returns the folder's id, which becomes the container of Beta's row. Screen 0 then
        // holds both an app icon and a folder icon.
        long folder = FolderTest.insert(-100, 2, "Tools", null, 2);
        FolderTest.insert(folder, 0, null, HomeScreenTest.install("com.example.beta", "Beta"), 0);
        Launcher launcher = HomeScreenTest.startHome();
        // With names hidden, neither kind draws a single pixel in its title area.
        switchNoWord(launcher, 1);
        assertEquals(0, titleInk(launcher, ShortcutIcon.class));
        assertEquals(0, titleInk(launcher, FolderIcon.class));
        // Switching back must draw both names again.
        switchNoWord(launcher, 0);
        assertTrue(titleInk(launcher, ShortcutIcon.class) > 0);
        assertTrue(titleInk(launcher, FolderIcon.class) > 0);
    }

    /**
     * Writes elderly_mode before super.onCreate, so the setting is already present when the
     * application starts.
     */
    public static class ElderlyApp extends TestApplication {
        @Override
        public void onCreate() {
            Settings.System.putInt(getContentResolver(), "elderly_mode", 1);
            super.onCreate();
        }
    }

    @Test
    @org.robolectric.annotation.Config(application = ElderlyApp.class)
    public void elderlyModeStartsOnItsThreeColumnGrid() {
        // Four apps on a grid with three columns: the fourth wraps to column 0, row 1, and column
        // 3 of row 0 stays empty.
        for (int i = 0; i < 4; i++) {
            HomeScreenTest.install("com.example.app" + i, "App" + i);
        }
        Launcher launcher = HomeScreenTest.startHome();
        // Elderly mode also gives the grid 4 rows.
        assertEquals(4, DeviceConfig.getCellCountY());
        assertNotNull(HomeScreenTest.iconAt(launcher, 0, 0, 1));
        assertNull(HomeScreenTest.iconAt(launcher, 0, 3, 0));
    }

    @Test
    public void hidingAnAppInSettingsTakesItOffTheHomeScreen() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        ComponentName beta = HomeScreenTest.install("com.example.beta", "Beta");
        Launcher launcher = HomeScreenTest.startHome();
        // The hidden list is a flattened component string. After the notify, Beta leaves screen 0
        // and only Alpha remains.
        Settings.System.putString(launcher.getContentResolver(), "miui_home_hide_apps", beta.flattenToString());
        launcher.getContentResolver().notifyChange(Settings.System.getUriFor("miui_home_hide_apps"), null);
        idle();
        assertEquals(1, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
    }

    @Test
    public void unprovisionedDeviceHandsHomeOverToSettings() {
        // With DEVICE_PROVISIONED at 0, running only create is enough for the launcher to start a
        // home activity in the settings package and finish itself.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).create().get();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.android.settings", started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void badgeBroadcastShowsTheCountOnTheAppIcon() {
        ComponentName alpha = HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // The same intent is reused, with putExtra replacing the text each time. 1200 is shown as
        // the dot string resource, a short count like 3 is shown as it is, and an empty text hides
        // the badge.
        Intent badge = new Intent(ApplicationsMessage.ACTION_UPDATE_MESSAGE)
                .putExtra(ApplicationsMessage.EXTRA_COMPONENT_NAME, alpha.flattenToShortString())
                .putExtra(ApplicationsMessage.EXTRA_MESSAGE_TEXT, "1200");
        launcher.sendBroadcast(badge);
        idle();
        IconMessage message = HomeScreenTest.iconAt(launcher, 0, 0, 0).mMessage;
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(launcher.getString(R.string.icon_message_dot), message.getText().toString());
        launcher.sendBroadcast(badge.putExtra(ApplicationsMessage.EXTRA_MESSAGE_TEXT, "3"));
        idle();
        assertEquals("3", message.getText().toString());
        launcher.sendBroadcast(badge.putExtra(ApplicationsMessage.EXTRA_MESSAGE_TEXT, ""));
        idle();
        // Hiding happens in delayed work, so the main looper is advanced by a further second
        // before the badge reads INVISIBLE.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, message.getVisibility());
    }

    @Test
    public void newlyInstalledAppIsMarkedUntilOpened() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        HomeScreenTest.install("com.example.beta", "Beta");
        // Beta arrives after start through a package-added callback, so it gets the marker
        // drawable and Alpha, present from the start, does not.
        shadowOf(launcher.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded("com.example.beta");
        idle();
        ShortcutIcon beta = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        assertNotNull(beta.mTitle.getCompoundDrawablesRelative()[0]);
        assertNull(HomeScreenTest.iconAt(launcher, 0, 0, 0).mTitle.getCompoundDrawablesRelative()[0]);
        // The marker survives a reload, clears as soon as Beta is clicked, and stays cleared after
        // the next reload.
        launcher.forceReload();
        idle();
        beta = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        assertNotNull(beta.mTitle.getCompoundDrawablesRelative()[0]);
        beta.performClick();
        assertNull(HomeScreenTest.iconAt(launcher, 0, 1, 0).mTitle.getCompoundDrawablesRelative()[0]);
        launcher.forceReload();
        idle();
        assertNull(HomeScreenTest.iconAt(launcher, 0, 1, 0).mTitle.getCompoundDrawablesRelative()[0]);
    }

    @Test
    public void markerClearsOnReturnHomeAfterTheAppWasUsedElsewhere() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        // Built by hand to keep the controller for pause and resume.
        org.robolectric.android.controller.ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        idle();
        HomeScreenTest.install("com.example.beta", "Beta");
        shadowOf(launcher.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded("com.example.beta");
        idle();
        // Adds usage for every interval type from 0 to 4, with Beta last used one second from now,
        // so whichever interval is queried shows Beta as used.
        long now = System.currentTimeMillis();
        for (int interval = 0; interval <= 4; interval++) {
            shadowOf(launcher.getSystemService(android.app.usage.UsageStatsManager.class)).addUsageStats(interval,
                    org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.beta")
                            .setFirstTimeStamp(now - 1000).setLastTimeStamp(now + 5000).setLastTimeUsed(now + 1000).build());
        }
        // Returning home by pausing and resuming reads that usage and clears Beta's marker.
        controller.pause().resume();
        idle();
        assertNull(HomeScreenTest.iconAt(launcher, 0, 1, 0).mTitle.getCompoundDrawablesRelative()[0]);
    }

    @Test
    public void tapOnSeekPointGoesToThatScreen() {
        // 25 distinct apps do not fit on one screen of 4x6 cells, so there are two screens and two
        // seek points.
        for (int i = 0; i < 25; i++) {
            HomeScreenTest.install("com.example.app" + (char) ('a' + i), "App" + i);
        }
        Launcher launcher = HomeScreenTest.startHome();
        android.view.ViewGroup seekBar = launcher.findViewById(R.id.screen_seek_bar);
        assertEquals(2, seekBar.getChildCount());
        assertTrue(seekBar.getChildAt(0).isSelected());
        // Clicking the second point switches to screen 1 and moves the selection to that point.
        seekBar.getChildAt(1).performClick();
        assertEquals(1, launcher.getWorkspace().getCurrentScreenIndex());
        assertTrue(seekBar.getChildAt(1).isSelected());
    }

    @Test
    public void slideBarFollowsPagingThenFades() {
        for (int i = 0; i < 25; i++) {
            HomeScreenTest.install("com.example.app" + (char) ('a' + i), "App" + i);
        }
        Launcher launcher = HomeScreenTest.startHome();
        Workspace workspace = launcher.getWorkspace();
        SlideBar bar = workspace.mSlideBar;
        // The slide bar stays hidden until the workspace is paged.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        long time = android.os.SystemClock.uptimeMillis();
        // Action 0 is a down at x 300, followed by action 2 moves stepping left by 40 down to x
        // 100, 10 ms apart. Together they drag the workspace.
        workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, 0, 300, 200, 0));
        for (int x = 260; x >= 100; x -= 40) {
            workspace.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time += 10, 2, x, 200, 0));
        }
        assertEquals(View.VISIBLE, bar.getVisibility());
        // mPos is read by reflection; its width must be half the slide width. Its left edge must
        // be the left padding plus half times scrollX over the workspace width. For example, half
        // 100 with scrollX 540 on a width of 1080 puts it 50 past the padding, using integer
        // division.
        android.graphics.Rect pos = org.robolectric.util.ReflectionHelpers.getField(bar, "mPos");
        int half = bar.getSlideWidth() / 2;
        assertEquals(bar.getSlidePaddingLeft() + half * workspace.getScrollX() / workspace.getWidth(), pos.left);
        assertEquals(half, pos.width());
        // Two seconds without touch let the bar fade out to INVISIBLE.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    @Test
    public void otherScreensShowOnceLoadingFinishes() {
        for (int i = 0; i < 25; i++) {
            HomeScreenTest.install("com.example.app" + (char) ('a' + i), "App" + i);
        }
        Launcher launcher = HomeScreenTest.startHome();
        Workspace workspace = launcher.getWorkspace();
        // Screen 1 is already visible once loading has finished.
        assertEquals(View.VISIBLE, workspace.getScreen(1).getVisibility());
        // the loaded transition (no per-page motion) snaps in 180 ms
        ((android.view.ViewGroup) launcher.findViewById(R.id.screen_seek_bar)).getChildAt(1).performClick();
        // 200 ms covers the 180 ms snap, and computeScroll applies the final position: one
        // workspace width to the right.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        workspace.computeScroll();
        assertEquals(workspace.getWidth(), workspace.getScrollX());
    }

    @Test
    public void upgradeMovesTheDrawerDatabasesIntoTheirModeFolders() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Two database files under their older names, each holding one byte, 7 and 8, that
        // identifies it.
        java.io.File drawer = context.getDatabasePath("launcher4x6_drawer.db");
        java.io.File desktop = context.getDatabasePath("launcher4x6.db.drawer");
        drawer.getParentFile().mkdirs();
        java.nio.file.Files.write(drawer.toPath(), new byte[]{7});
        java.nio.file.Files.write(desktop.toPath(), new byte[]{8});
        // With this stored version code, startHome runs the upgrade.
        com.miui.home.launcher.common.PreferenceUtils.putInt(context, "pref_key_launcher_version_code", 41200000);
        HomeScreenTest.startHome();
        // Both old files are gone, and each byte is found in launcher4x6.db inside the drawer or
        // desktop folder. This proves the files were moved, not recreated.
        assertFalse(drawer.exists() || desktop.exists());
        assertEquals(7, java.nio.file.Files.readAllBytes(new java.io.File(context.getDatabasePath("drawer"), "launcher4x6.db").toPath())[0]);
        assertEquals(8, java.nio.file.Files.readAllBytes(new java.io.File(context.getDatabasePath("desktop"), "launcher4x6.db").toPath())[0]);
    }

    @Test
    public void pressOnIconShrinksItUntilReleased() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        ShortcutIcon icon = HomeScreenTest.iconAt(HomeScreenTest.startHome(), 0, 0, 0);
        long t = android.os.SystemClock.uptimeMillis();
        // Action 0 is a down. After 300 ms the icon image must be scaled to 0.9.
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 10, 10, 0));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0.9f, icon.getIconImageView().getScaleX(), 0.01f);
        // After the up (action 1) and a second of main-looper time, the scale returns to 1.
        icon.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 300, 1, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1f, icon.getIconImageView().getScaleX(), 0.01f);
    }

    @Test
    public void defaultLayoutPlacesTheDeviceAppsWhereItSays() {
        HomeScreenTest.install("com.android.settings", "Settings");
        HomeScreenTest.install("com.android.gallery3d", "Gallery");
        HomeScreenTest.install("com.android.browser", "Browser");
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // The default layout puts these system packages at fixed cells in row 5 and the other app
        // at column 0, row 0, without a new-install marker.
        assertEquals("Settings", HomeScreenTest.iconAt(launcher, 0, 3, 5).mTitle.getText().toString());
        assertEquals("Gallery", HomeScreenTest.iconAt(launcher, 0, 2, 5).mTitle.getText().toString());
        assertEquals("Browser", HomeScreenTest.iconAt(launcher, 0, 1, 5).mTitle.getText().toString());
        assertEquals("Alpha", HomeScreenTest.iconAt(launcher, 0, 0, 0).mTitle.getText().toString());
        assertNull(HomeScreenTest.iconAt(launcher, 0, 0, 0).mTitle.getCompoundDrawablesRelative()[0]);
        // The item at column 0, row 5 belongs to no installed app; clicking it starts a view of a
        // fixed web address.
        HomeScreenTest.iconAt(launcher, 0, 0, 5).performClick();
        assertEquals("https://www.example.com/help", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void defaultLayoutTakesTheInstalledBranchWhenItsAppIsThere() {
        HomeScreenTest.install("com.android.camera", "Camera");
        HomeScreenTest.install("com.android.gallery3d", "Gallery");
        Launcher launcher = HomeScreenTest.startHome();
        // With the camera package installed, cell 2,5 takes Camera, and Gallery, which held that
        // cell in the previous test, is placed at 0,0.
        assertEquals("Camera", HomeScreenTest.iconAt(launcher, 0, 2, 5).mTitle.getText().toString());
        assertEquals("Gallery", HomeScreenTest.iconAt(launcher, 0, 0, 0).mTitle.getText().toString());
    }

    @Test
    public void saturatedColorModeTurnsOnWideColorGamut() {
        Launcher launcher = HomeScreenTest.startHome();
        // The value 2 in the display color mode setting must switch the window to the wide color
        // gamut once the observer runs.
        Settings.System.putInt(launcher.getContentResolver(), Settings.System.DISPLAY_COLOR_MODE, 2);
        launcher.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.DISPLAY_COLOR_MODE), null);
        idle();
        assertEquals(android.content.pm.ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT, launcher.getWindow().getColorMode());
    }
}
