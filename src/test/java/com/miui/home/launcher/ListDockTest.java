/*
 * Tests the dock on a fold device, where it is a list. dockApp installs an app and inserts a
 * favorites row with container -101 at a given cellX. task builds recent-task entries for the
 * shadow ActivityManager. idle alternates the background and main loopers three times so work
 * handed between them settles. Each test sets the static IS_FOLD_DEVICE before startHome, and
 * restore clears it after every test.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.hotseats.HotSeatsListContent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On a fold or pad the dock is a list: its apps in order, then recent apps not in it; a tap starts one. */
@RunWith(RobolectricTestRunner.class)
public class ListDockTest {
    @After
    public void restore() {
        // The flag is static and would otherwise carry over into later tests in the same process.
        DeviceConfig.IS_FOLD_DEVICE = false;
    }

    /**
     * The dock order follows cellX, not insertion order: the first test inserts alpha at 1 and
     * then beta at 0, and expects beta first.
     */
    private static ComponentName dockApp(String pkg, int cellX) {
        ComponentName component = HomeScreenTest.install(pkg, pkg);
        ContentValues values = new ContentValues();
        // The intent is stored as its URI string, the form the favorites table keeps.
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(component).toUri(0));
        values.put("container", -101);
        values.put("itemType", 0);
        values.put("cellX", cellX);
        values.put("profileId", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        return component;
    }

    private static ActivityManager.RecentTaskInfo task(int id, ComponentName component) {
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = id;
        // taskId and persistentId take the same value, so either lookup finds the same task.
        info.persistentId = id;
        info.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(component);
        return info;
    }

    private static void idle() {
        // Three rounds are run because a step on one looper may post work to the other; each round
        // drains the background looper and then advances the main looper by 100 ms.
        for (int i = 0; i < 3; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void foldDockShowsItsAppsThenRecentAppsAndATapStartsOne() {
        DeviceConfig.IS_FOLD_DEVICE = true;
        ComponentName alpha = dockApp("com.example.alpha", 1);
        ComponentName beta = dockApp("com.example.beta", 0);
        ComponentName mail = HomeScreenTest.install("com.example.mail", "Mail");
        ComponentName gone = new ComponentName("com.example.gone", "com.example.gone.Main");
        ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
        // The list mixes cases: mail twice, alpha, which is already in the dock, and gone, which
        // is not installed.
        shadowOf(am).setRecentTasks(Arrays.asList(task(4, mail), task(3, alpha), task(2, gone), task(1, mail)));
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        HotSeatsListContent dock = launcher.getHotSeats().getListContent();
        List<ShortcutIcon> icons = new ArrayList<>();
        for (int i = 0; i < dock.getChildCount(); i++) {
            // Each dock child is a container whose first child is the icon itself.
            icons.add((ShortcutIcon) ((android.view.ViewGroup) dock.getChildAt(i)).getChildAt(0));
        }
        // Three icons remain: beta (cellX 0), alpha (cellX 1), then mail once; alpha's recent
        // entry, the uninstalled app and mail's second entry add nothing.
        assertEquals(3, icons.size());
        assertEquals(beta, icons.get(0).getShortcutInfo().getComponentName());
        assertEquals(alpha, icons.get(1).getShortcutInfo().getComponentName());
        assertEquals(mail, icons.get(2).getShortcutInfo().getComponentName());
        // The recent app is given the recommend container rather than a dock seat.
        assertEquals(LauncherSettings.Favorites.CONTAINER_HOTSEAT_RECOMMEND, icons.get(2).getShortcutInfo().container);
        icons.get(2).performClick();
        // The tap must start the recent app's component.
        assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void appDraggedBetweenTwoDockAppsTakesThatSeat() {
        DeviceConfig.IS_FOLD_DEVICE = true;
        dockApp("com.example.alpha", 1);
        dockApp("com.example.beta", 0);
        HomeScreenTest.install("com.example.gamma", "Gamma");
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        // The icon dragged is whatever sits at screen 0, cell (0,0).
        ShortcutIcon gamma = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        HotSeatsListContent dock = launcher.getHotSeats().getListContent();
        int[] alphaSeat = new int[2];
        dock.getChildAt(1).getLocationInWindow(alphaSeat);
        // The drop point is 2 px inside the top-left of alpha's seat, in window coordinates, so
        // gamma takes seat 1 and alpha moves to seat 2.
        DragAndDropTest.drag(launcher, gamma, alphaSeat[0] + 2, alphaSeat[1] + 2);
        idle();
        // The dragged desktop view is detached rather than moved into the dock.
        assertEquals(null, gamma.getParent());
        List<ItemInfo> seats = dock.getItemInfoList();
        assertEquals(Arrays.asList("com.example.beta", "com.example.gamma", "com.example.alpha"),
                Arrays.asList(((ShortcutInfo) seats.get(0)).getPackageName(), ((ShortcutInfo) seats.get(1)).getPackageName(), ((ShortcutInfo) seats.get(2)).getPackageName()));
        // The stored row must agree with the view: gamma's row in container -101 has cellX 1.
        try (android.database.Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"cellX"}, "container=-101 AND intent LIKE ?", new String[]{"%gamma%"}, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void dockAppDraggedHomeLeavesTheDock() {
        DeviceConfig.IS_FOLD_DEVICE = true;
        dockApp("com.example.alpha", 0);
        dockApp("com.example.beta", 1);
        HomeScreenTest.install("com.example.gamma", "Gamma");
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        HotSeatsListContent dock = launcher.getHotSeats().getListContent();
        View alpha = ((android.view.ViewGroup) dock.getChildAt(0)).getChildAt(0);
        // The target is the centre of desktop cell (1,1).
        int[] cell = DragAndDropTest.cellCenter(launcher, 1, 1);
        DragAndDropTest.drag(launcher, alpha, cell[0], cell[1]);
        idle();
        // Only beta remains, and its seat closes up from 1 to 0.
        assertEquals(1, dock.getItemInfoList().size());
        assertEquals(0, dock.getItemInfoList().get(0).cellX);
        // The same view object, not a copy, now sits at screen 0, cell (1,1).
        assertEquals(alpha, HomeScreenTest.iconAt(launcher, 0, 1, 1));
        assertEquals(LauncherSettings.Favorites.CONTAINER_DESKTOP, ((ItemInfo) alpha.getTag()).container);
    }

    @Test
    public void dockTitlesTurnDarkOnALightWallpaper() throws Exception {
        DeviceConfig.IS_FOLD_DEVICE = true;
        // The cached static instance is cleared before the wallpaper is set, so this test's first
        // use of WallpaperManagerCompat starts from null.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.miui.home.launcher.wallpaper.WallpaperManagerCompat.class, "sInstance", null);
        dockApp("com.example.alpha", 0);
        android.app.WallpaperManager wallpaperManager = android.app.WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        android.graphics.Bitmap wallpaper = android.graphics.Bitmap.createBitmap(40, 80, android.graphics.Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(0xff101010);
        wallpaperManager.setBitmap(wallpaper, null, true, android.app.WallpaperManager.FLAG_SYSTEM);
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        android.widget.TextView title = ((android.view.ViewGroup) launcher.getHotSeats().getListContent().getChildAt(0)).getChildAt(0).findViewById(com.miui.home.R.id.icon_title);
        // With the first wallpaper fill the dock titles are plain white.
        assertEquals(0xffffffff, title.getCurrentTextColor());
        wallpaper.eraseColor(0xfff0f0f0);
        wallpaperManager.setBitmap(wallpaper, null, true, android.app.WallpaperManager.FLAG_SYSTEM);
        // The test relies on this broadcast for the dock to pick up the new wallpaper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        // After the second fill the titles take the colour 0xcc000000.
        assertEquals(0xcc000000, title.getCurrentTextColor());
    }

    @Test
    public void longPressOnLockedDockShowsOneReusedToast() {
        DeviceConfig.IS_FOLD_DEVICE = true;
        // The lock preference is written before home starts, so the dock reads it as locked from
        // the start.
        com.miui.home.launcher.common.PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "pref_key_lock_home_layout", true);
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        HotSeatsListContent dock = launcher.getHotSeats().getListContent();
        // A long press on the locked dock is consumed and answered with the drag-disabled toast.
        assertTrue(dock.onLongClick(new android.view.View(launcher)));
        idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        assertEquals(launcher.getString(com.miui.home.R.string.drag_disable_toast), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        dock.onLongClick(new android.view.View(launcher));
        idle();
        // A second long press leaves the same Toast object as the latest, so no new toast is
        // created.
        assertSame(toast, org.robolectric.shadows.ShadowToast.getLatestToast());
    }
}
