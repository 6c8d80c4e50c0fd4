/*
 * Drives the launcher activity under Robolectric against a shadow package manager and a shadow
 * LauncherApps service. The tests check that launchable apps become icons in workspace cells,
 * overflow onto a second screen, keep the current screen across recreation, start on a tap and
 * reload their icon after a package update. install registers an app with both shadows, startHome
 * builds the activity and drains the background looper and then the main looper, and iconAt finds
 * the view in one cell. Most tests install apps before startHome, so they are present when the
 * launcher first loads.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import com.miui.home.launcher.common.BackgroundThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The device's apps on the home screen, and a tap on one starting it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    /**
     * Registers pkg in two places. The shadow package manager gets an exported activity named pkg
     * + ".MainActivity" with a MAIN/LAUNCHER filter. The shadow LauncherApps gets a
     * LauncherActivityInfo for the current user, built through its hidden constructor by
     * reflection. The returned component is what a tap on the icon should start.
     */
    public static ComponentName install(String pkg, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(pkg, pkg + ".MainActivity");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = component.getClassName();
        // This label is the text the tests later read back from the icon's title.
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter the activity would not match a query for launcher-category
        // activities.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(activity,
                        new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
        return component;
    }

    /**
     * Drains the background looper first and the main looper second, so work the background thread
     * posts to the main thread has run before the launcher is returned.
     */
    static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setClassName("com.miui.home", Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /**
     * Looks through the children of the screen with this id for one whose layout params start at
     * (cellX, cellY), and casts it to ShortcutIcon. A child spanning several cells matches only at
     * its top-left cell. Returns null when no child starts there, so callers then fail with a
     * NullPointerException rather than an assertion.
     */
    public static ShortcutIcon iconAt(Launcher launcher, long screen, int cellX, int cellY) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(screen);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cellLayout.getChildAt(i).getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) {
                return (ShortcutIcon) cellLayout.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void installedAppsShowOnHomeScreen() {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        Launcher launcher = startHome();
        assertEquals(1, launcher.getWorkspace().getScreenCount());
        // Compared as sets because the test does not fix which of the two apps takes cell (0,0)
        // and which takes (1,0).
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Alpha", "Beta")), new java.util.HashSet<>(java.util.Arrays.asList(
                iconAt(launcher, 0, 0, 0).mTitle.getText().toString(), iconAt(launcher, 0, 1, 0).mTitle.getText().toString())));
        // A non-null drawable shows that the icon image was set, not just the title.
        assertNotNull(iconAt(launcher, 0, 1, 0).getIconImageView().getDrawable());
    }

    @Test
    public void appInstalledLaterJoinsTheHomeScreen() {
        install("com.example.alpha", "Alpha");
        Launcher launcher = startHome();
        install("com.example.beta", "Beta");
        // Installing only changes the shadows; this callback is what tells the running launcher.
        // The loopers are then drained main, background, main, so work that passes between the two
        // threads in either direction all runs.
        shadowOf(launcher.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.beta");
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Alpha", "Beta")), new java.util.HashSet<>(java.util.Arrays.asList(
                iconAt(launcher, 0, 0, 0).mTitle.getText().toString(), iconAt(launcher, 0, 1, 0).mTitle.getText().toString())));
    }

    @Test
    public void fullScreenSpillsToNextScreenReachedBySwipe() {
        // 25 apps, with packages ending in the letters a through y, which the asserts below expect
        // to overflow by exactly one icon onto a second screen.
        for (int i = 0; i < 25; i++) {
            install("com.example.app" + (char) ('a' + i), "App" + i);
        }
        Launcher launcher = startHome();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(2, workspace.getScreenCount());
        assertEquals(1, workspace.getCellLayoutById(1).getChildCount());
        long time = SystemClock.uptimeMillis();
        // A leftward drag at y=200: down at x=300, seven moves at 260, 220, … 20 spaced 10 ms
        // apart, then up at 20. This must end with the workspace on screen index 1.
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300, 200, 0));
        for (int x = 260; x >= 20; x -= 40) {
            time += 10;
            workspace.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals(1, workspace.getCurrentScreenIndex());
    }

    @Test
    public void recreatedHomeShowsTheScreenItShowedBefore() {
        for (int i = 0; i < 25; i++) {
            install("com.example.app" + (char) ('a' + i), "App" + i);
        }
        // Unlike startHome, this builds the activity without the explicit HOME intent and keeps
        // the controller so it can recreate it.
        org.robolectric.android.controller.ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        ((android.view.ViewGroup) controller.get().findViewById(com.miui.home.R.id.screen_seek_bar)).getChildAt(1).performClick();
        // The recreated instance needs the same looper draining as the first one before its
        // workspace is checked.
        controller.recreate();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        Workspace workspace = controller.get().getWorkspace();
        assertEquals(1, workspace.getCurrentScreenIndex());
        // A scroll offset of one workspace width shows that the second screen is actually scrolled
        // into view, not only recorded as current.
        assertEquals(workspace.getWidth(), workspace.getScrollX());
    }

    @Test
    public void tapOnIconStartsTheApp() {
        ComponentName alpha = install("com.example.alpha", "Alpha");
        Launcher launcher = startHome();
        iconAt(launcher, 0, 0, 0).performClick();
        // getNextStartedActivity returns the intent handed to startActivity, so the tap is checked
        // without any target app running.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(alpha, started.getComponent());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    @Test
    public void savedPlacesKeptHiddenAndRemovedAppsLeaveTheScreen() {
        Context context = RuntimeEnvironment.getApplication();
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        ComponentName hidden = install("com.example.hidden", "Hidden");
        // The hidden app is named by its flattened component in the miui_home_hide_apps system
        // setting before the launcher starts.
        Settings.System.putString(context.getContentResolver(), "miui_home_hide_apps", hidden.flattenToString());
        // Two saved rows on screen 0 at cellY 3: Beta at cellX 2, and a package that is never
        // installed at cellX 3.
        for (String[] row : new String[][]{{"com.example.beta", "2"}, {"com.example.gone", "3"}}) {
            ContentValues values = new ContentValues();
            // Uses the same pkg + ".MainActivity" class name that install registers, so Beta's row
            // matches its installed activity.
            values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName(row[0], row[0] + ".MainActivity").toUri(0));
            values.put("container", -100);
            values.put("screen", 0);
            values.put("cellX", Integer.parseInt(row[1]));
            values.put("cellY", 3);
            values.put("spanX", 1);
            values.put("spanY", 1);
            values.put("itemType", 0);
            values.put("iconType", -1);
            values.put("profileId", 0);
            context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        }
        Launcher launcher = startHome();
        // Beta keeps its saved cell (2,3) and Alpha, which has no saved row, takes (0,0). A child
        // count of 2 shows that neither the hidden app nor the uninstalled one got an icon.
        assertEquals("Beta", iconAt(launcher, 0, 2, 3).mTitle.getText().toString());
        assertEquals("Alpha", iconAt(launcher, 0, 0, 0).mTitle.getText().toString());
        assertEquals(2, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
        // The favorites table must end with exactly two rows, the same number as the icons on
        // screen 0.
        try (Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, cursor.getCount());
        }
    }

    @Test
    public void updatedAppGetsItsIconLoadedAgain() {
        install("com.example.alpha", "Alpha");
        Launcher launcher = startHome();
        // The drawer's AppInfo and the current workspace drawable are kept so they can be compared
        // after the update.
        AppInfo drawerApp = launcher.getAllAppsStore().getApps().iterator().next();
        android.graphics.drawable.Drawable before = iconAt(launcher, 0, 0, 0).getIconImageView().getDrawable();
        // Announcing an already installed package again stands for an update of that package.
        shadowOf(launcher.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.alpha");
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        // The drawer entry must hold a new drawable, and the workspace icon must show that same
        // object, so the update reaches both places.
        org.junit.Assert.assertNotSame(before, drawerApp.getIconDrawable());
        org.junit.Assert.assertSame(drawerApp.getIconDrawable(), iconAt(launcher, 0, 0, 0).getIconImageView().getDrawable());
    }
}
