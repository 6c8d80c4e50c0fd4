/*
 * Runs AllAppsSettingsActivity in its drawer mode (extra is_drawer_setting) and its slide-up mode
 * (action LAUNCHER_SLIDEUP_SETTING). It checks the title, which preferences are visible and what
 * each tap stores. The test object subscribes to the AsyncTaskExecutorHelper event bus only around
 * clicks and collects AllAppsSettingChangeMessage keys in mKeys. That lets a test tell which
 * change messages its own taps caused, and how many.
 */
package com.miui.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;

import androidx.preference.CheckBoxPreference;

import com.miui.home.R;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.allapps.settings.CategorySettingActivity;
import com.miui.home.launcher.common.messages.AllAppsSettingChangeMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllAppsSettingsTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so keys never carry over between
     * tests.
     */
    private final ArrayList<String> mKeys = new ArrayList<>();

    /**
     * Called by the event bus for each change message while this object is registered. mKeys is
     * read right after the click with no looper idle, so delivery is expected during the click.
     */
    @Subscribe
    public void onMessageEvent(AllAppsSettingChangeMessage message) {
        mKeys.add(message.getKey());
    }

    /**
     * The page fragment is the one placed in android.R.id.content of the built activity.
     */
    private AllAppsSettingsFragment open(Intent intent) {
        AllAppsSettingsActivity activity = Robolectric.buildActivity(AllAppsSettingsActivity.class, intent).setup().visible().get();
        return (AllAppsSettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void drawerPageTogglesLetterScrollerAndOpensCategories() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllAppsSettingsActivity.class).putExtra("is_drawer_setting", true);
        AllAppsSettingsFragment fragment = open(intent);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.drawer_settings_title), fragment.getActivity().getTitle());
        CheckBoxPreference letters = fragment.findPreference("letter_fast_scroller_enable");
        assertFalse(fragment.findPreference("launcher_slideup_gesture").isVisible());
        // Records the stored value first, so the test passes whichever state it starts in; a click
        // must flip it.
        boolean before = AllAppsSettingHelper.getInstance().isLetterFastScrollerEnable();
        // Registered only for the click and removed in finally, so a click that throws still
        // leaves the shared bus without this object.
        AsyncTaskExecutorHelper.getEventBus().register(this);
        try {
            letters.performClick();
        } finally {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
        assertEquals(!before, AllAppsSettingHelper.getInstance().isLetterFastScrollerEnable());
        assertEquals("letter_fast_scroller_enable", mKeys.get(0));

        fragment.findPreference("app_category").performClick();
        // The category row must start CategorySettingActivity, matched by class name.
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CategorySettingActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void slideUpPageWritesTheGesture() {
        AllAppsSettingsFragment fragment = open(new Intent("com.miui.home.action.LAUNCHER_SLIDEUP_SETTING"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.slide_up_settings_title), fragment.getActivity().getTitle());
        CheckBoxPreference feed = fragment.findPreference("launcher_slideup_gesture");
        assertFalse(fragment.findPreference("app_category").isVisible());
        // No earlier write in this test, so the slide-up gesture starts checked.
        assertTrue(feed.isChecked());
        feed.performClick();
        assertFalse(new LauncherGestureController(RuntimeEnvironment.getApplication()).isSupportSlideOpenHomeFeed());
        // Unchecking stores "slide_up_none" in Settings.System under the same key, and
        // LauncherGestureController then reports no slide-to-feed.
        assertEquals("slide_up_none", Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), "launcher_slideup_gesture"));
    }

    @Test
    public void drawerBackgroundPageSavesTheChosenColourModeOnce() {
        AllAppsSettingsFragment fragment = open(new Intent(RuntimeEnvironment.getApplication(), AllAppsSettingsActivity.class).putExtra("is_drawer_setting", true));
        fragment.findPreference("drawer_background").performClick();
        // Lets the background chooser page open and lay out its list before its rows are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView list = fragment.getActivity().findViewById(R.id.drawer_background_list);
        assertTrue(list.getChildAt(0).isSelected());
        AsyncTaskExecutorHelper.getEventBus().register(this);
        try {
            // The second row is tapped twice. The mode ends as DARK and only one message is
            // counted, so tapping the row already chosen posts nothing.
            list.getChildAt(1).performClick();
            list.getChildAt(1).performClick();
        } finally {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
        assertEquals(com.miui.home.launcher.allapps.AllAppsColorMode.DARK, com.miui.home.launcher.DeviceConfig.getAllAppsColorMode());
        assertEquals(1, mKeys.size());
    }
}
