/*
 * Starts a full Launcher under Robolectric and checks the desktop search bar from the outside: the
 * intent a tap starts, the left icon chosen from a system setting, and the bar's visibility and
 * width under the theme setting, a full dock and drawer mode. Each test installs apps and seeds
 * settings or favorites before the launcher starts, because startup reads them. A setting changed
 * after startup only takes effect once the background and main loopers have been drained.
 * HomeScreenTest supplies app installation and launcher startup.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen search bar: a tap opens the quick search box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchBarTest {

    @Test
    public void tapOnTheSearchBarOpensGlobalSearch() {
        Launcher launcher = HomeScreenTest.startHome();
        launcher.findViewById(R.id.search_bar_desktop_layout).performClick();
        // The shadow only records the activity start and runs nothing, so the intent can be read
        // back right after the click.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.search.action.GLOBAL_SEARCH", started.getAction());
        assertEquals("com.android.quicksearchbox", started.getPackage());
    }

    @Test
    public void leftIconFollowsTheSearchProviderSetting() {
        HomeScreenTest.install("com.android.quicksearchbox", "Search");
        Launcher launcher = HomeScreenTest.startHome();
        // Written after startup, so the new value has to reach the running launcher through its
        // observation of this setting rather than through the first read.
        android.provider.Settings.System.putString(launcher.getContentResolver(), "key_home_screen_search_bar_provider", "com.google.android.googlequicksearchbox");
        // Drained twice in background-then-main order, so work that passes between the two threads
        // more than once has finished before the icon is read.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        ImageView icon = launcher.findViewById(R.id.search_bar_left_icon);
        // Drawables can't be compared by content, so the check compares the resource the drawable
        // was created from.
        assertEquals(R.drawable.google_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchBarFollowsTheThemeSettingAndWidensOverAFullDock() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        HomeScreenTest.install("com.android.quicksearchbox", "Search");
        // One favorite per hotseat column, with cellX running from 0 to getCellCountX()-1, fills
        // the dock; with 4 columns, for example, apps com.example.a0 to a3 go into cells 0 to 3.
        for (int i = 0; i < DeviceConfig.getCellCountX(); i++) {
            ContentValues values = new ContentValues();
            values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.a" + i, "A" + i)).toUri(0));
            values.put("container", LauncherSettings.Favorites.CONTAINER_HOTSEAT);
            values.put("itemType", 0);
            values.put("cellX", i);
            values.put("screen", 0);
            values.put("profileId", 0);
            context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        }
        // Written before the activity is built, so the first layout sees the bar turned off.
        Settings.System.putInt(context.getContentResolver(), "key_current_theme_support_search_bar", 0);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        // Built here rather than through HomeScreenTest.startHome so the controller is kept for
        // the configuration change below.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        Launcher launcher = controller.get();
        assertEquals(View.INVISIBLE, launcher.getSearchBarContainer().getVisibility());

        // Turned back on while the activity is running; the orientation change that follows is the
        // point by which the new value must show.
        Settings.System.putInt(context.getContentResolver(), "key_current_theme_support_search_bar", 1);
        Configuration landscape = new Configuration(launcher.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // One second of main-looper time lets delayed layout work after the configuration change
        // run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // The controller still returns the same instance, so the launcher handled the change
        // itself instead of being recreated.
        assertEquals(launcher, controller.get());
        assertEquals(DeviceConfig.getCellCountX(), launcher.getHotSeats().getChildCount());
        assertEquals(View.VISIBLE, launcher.getSearchBarContainer().getVisibility());
        // With every dock column taken, the expected width is the base width plus the delta; the
        // drawer-mode test below expects the base width alone.
        assertEquals(DeviceConfig.getSearchBarWidth() + DeviceConfig.getSearchBarWidthDelta(), launcher.getSearchBar().getLayoutParams().width);
    }

    @Test
    public void drawerModeKeepsTheSearchBarThatTheSettingHides() {
        HomeScreenTest.install("com.android.quicksearchbox", "Search");
        // Drawer mode and the theme flag are both set before startup; the bar must stay visible at
        // the plain base width even though the flag is 0.
        com.miui.home.launcher.common.PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "drawer_mode_enable", true);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "key_current_theme_support_search_bar", 0);
        Launcher launcher = HomeScreenTest.startHome();
        assertEquals(View.VISIBLE, launcher.getSearchBarContainer().getVisibility());
        assertEquals(DeviceConfig.getSearchBarWidth(), launcher.getSearchBar().getLayoutParams().width);
    }
}
