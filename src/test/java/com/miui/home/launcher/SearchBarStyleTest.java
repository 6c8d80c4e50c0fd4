/*
 * Sends style JSON to the search-bar style provider's update method and checks the bar's hint, its
 * colour, and where the settings item in the bar's long-press popup sends the user. updateStyle
 * starts home first, wraps the entry in a "data" array, and idles the main looper so the bar
 * applies it. openSettings long-clicks the bar, taps settings in the latest popup, checks that the
 * popup closed, and returns the started intent's action.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miui.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Style data sent by the quick search box through the style provider drives the bar and its settings window. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarStyleTest {

    private static Launcher updateStyle(String entry) {
        Launcher launcher = HomeScreenTest.startHome();
        Bundle extras = new Bundle();
        // The entry becomes the single element of the "data" array in the JSON passed as the
        // "data" extra.
        extras.putString("data", "{\"data\":[" + entry + "]}");
        launcher.getContentResolver().call(Uri.parse("content://com.miui.home.launcher.searchbarstyle"), "update", null, extras);
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    private static String openSettings(Launcher launcher) {
        launcher.findViewById(R.id.search_bar_desktop_layout).performLongClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.search_settings).performClick();
        assertEquals(false, window.isShowing());
        return shadowOf(launcher).getNextStartedActivity().getAction();
    }

    @Test
    public void styleDataShowsItsHintAndSendsSettingsToTheBrowser() {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Settings");
        // Registers a browser settings activity with that action, so the settings tap can resolve
        // it and openSettings returns that action.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, new IntentFilter("com.android.browser.OPEN_SETTINGS"));
        Launcher launcher = updateStyle("{\"style\":{\"hint\":\"Weather today\",\"hintColor\":\"#FF0000\"},\"jump\":{\"uri\":\"mibrowser://search\"}}");
        TextView hint = launcher.findViewById(R.id.search_bar_hint);
        assertEquals("Weather today", hint.getText().toString());
        // "#FF0000" parses to opaque red, 0xFFFF0000.
        assertEquals(0xFFFF0000, hint.getCurrentTextColor());
        // isXiaoaiShow reports true once this entry with a mibrowser jump uri is applied.
        assertEquals(true, launcher.getSearchBar().isXiaoaiShow());
        assertEquals("com.android.browser.OPEN_SETTINGS", openSettings(launcher));
    }

    @Test
    public void expiredEntryIsIgnoredAndSettingsGoToTheSearchApp() {
        // This entry carries endTime 1000, which the test treats as expired. The hint stays GONE,
        // and with no browser activity registered, settings fall back to the search settings
        // action.
        Launcher launcher = updateStyle("{\"style\":{\"hint\":\"Old\"},\"jump\":{\"uri\":\"mibrowser://search\"},\"endTime\":1000}");
        assertEquals(View.GONE, launcher.findViewById(R.id.search_bar_hint).getVisibility());
        assertEquals("android.search.action.SEARCH_SETTINGS", openSettings(launcher));
    }
}
