/*
 * Opens the navigation settings activities with Robolectric and checks that each page shows the
 * stored Settings.Global value and writes a new one when tapped. The pages covered are button
 * position, recents layout style, and bar type with its gesture options. Page state can arrive
 * after setup returns, so checks on checkboxes and preference visibility are preceded by await
 * polling.
 */
package com.miui.home.recents.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.Application;

import java.util.function.BooleanSupplier;

import miuix.visual.check.VisualCheckBox;

import androidx.preference.CheckBoxPreference;
import com.miui.home.recents.util.Utilities;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationSettingsTest {
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Builds the activity with an explicit intent, then sets it up and makes it visible, so its
     * views are attached and respond to performClick.
     */
    private <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().visible().get();
    }

    /**
     * Up to 100 rounds of a 20 ms sleep plus a main-looper idle, about 2 seconds in all. It does
     * not fail on timeout; the following assertion does.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void positionPageShowsStoredPositionAndWritesTheTappedOne() throws Exception {
        // A stored value of 2 must show as the right checkbox. Tapping left then stores 1 and
        // unchecks right, so the boxes behave as one choice.
        Settings.Global.putInt(mResolver, "nav_button_pos", 2);
        Activity activity = open(NavigationPositionActivity.class);
        VisualCheckBox right = activity.findViewById(R.id.check_box_right);
        await(right::isChecked);
        assertTrue(right.isChecked());

        activity.findViewById(R.id.check_box_left).performClick();
        assertEquals(1, NavigationUtils.getNavigationPosition(activity));
        assertFalse(right.isChecked());
    }

    @Test
    public void layoutStylePageWritesTheStyleTheRecentsImplReads() throws Exception {
        // With no value stored, horizontal is the choice shown, and the recents implementation
        // reports the non-vertical style.
        Activity activity = open(TaskStackViewLayoutStyleActivity.class);
        VisualCheckBox horizontal = activity.findViewById(R.id.horizontal_type);
        await(horizontal::isChecked);
        assertTrue(horizontal.isChecked());
        assertFalse(Application.getInstance().getRecentsImpl().isTaskStackViewLayoutStyleVertical());

        View vertical = activity.findViewById(R.id.vertical_type);
        vertical.performClick();
        // Checked with no looper idle after the click, so both the raw setting and RecentsImpl's
        // reading must change during the click itself.
        assertEquals(0, Settings.Global.getInt(mResolver, "task_stack_view_layout_style"));
        assertTrue(Application.getInstance().getRecentsImpl().isTaskStackViewLayoutStyleVertical());
    }

    @Test
    public void barTypePageSwitchesToGesturesAndWritesGestureOptions() throws Exception {
        NavigationBarTypeActivity activity = open(NavigationBarTypeActivity.class);
        NavigationBarTypePreferenceFragment fragment = (NavigationBarTypePreferenceFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        CheckBoxPreference quickSwitch = fragment.findPreference("quick_switch");
        // Written only after the page has opened. The quick-switch box is polled later, and
        // clicking it must store 0 under the same key.
        Settings.Global.putInt(mResolver, "show_gesture_appswitch_feature", 1);
        assertFalse(fragment.findPreference("gesture_settings").isVisible());

        // A single tap on the full-screen type must force gesture navigation, show a dialog,
        // reveal the gesture options and clear the gesture-line guide flag.
        activity.findViewById(R.id.full_screen_type).performClick();
        await(() -> fragment.findPreference("gesture_settings").isVisible());
        assertTrue(Utilities.isForceFSGNavBar(activity));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Runs the work queued on the background looper so anything it would log has happened
        // before the log check. No entries may appear under the OneTrackInterfaceUtils tag.
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("OneTrackInterfaceUtils").isEmpty());
        assertFalse(NavigationBarTypeSP.getInstance().isNeedShowGestureLineGuide());

        await(quickSwitch::isChecked);
        quickSwitch.performClick();
        assertEquals(0, Settings.Global.getInt(mResolver, "show_gesture_appswitch_feature"));
    }
}
