package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.search.action.GLOBAL_SEARCH", started.getAction());
        assertEquals("com.android.quicksearchbox", started.getPackage());
    }

    @Test
    public void leftIconFollowsTheSearchProviderSetting() {
        HomeScreenTest.install("com.android.quicksearchbox", "Search");
        Launcher launcher = HomeScreenTest.startHome();
        android.provider.Settings.System.putString(launcher.getContentResolver(), "key_home_screen_search_bar_provider", "com.google.android.googlequicksearchbox");
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        ImageView icon = launcher.findViewById(R.id.search_bar_left_icon);
        assertEquals(R.drawable.google_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
