/*
 * Opens the home settings from the launcher's edit mode and checks that changing a row writes
 * system settings and changes launcher state. openSettings switches on an editing state and clicks
 * the settings entry. It then takes the started intent, builds the settings activity from it and
 * returns the preference fragment in android.R.id.content. Choices that need confirmation are
 * driven through ShadowAlertDialog. The main looper is idled after each change so posted updates
 * have run before the asserts.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.miui.home.R;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.settings.MiuiHomeSettingActivity;
import com.miui.home.settings.preference.CheckBoxPreference;
import com.miui.home.settings.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import miuix.visual.check.VisualCheckBox;

/** The settings entry of the home screen's edit mode opens the home settings; a changed row reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSettingsTest {

    /**
     * setEditingState(8) must make the settings entry visible, as asserted. Clicking it only
     * records the started intent, so the settings activity is built from that intent here.
     */
    private static PreferenceFragmentCompat openSettings(Launcher launcher) {
        launcher.setEditingState(8);
        View entry = launcher.findViewById(R.id.edit_mode_settings);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MiuiHomeSettingActivity.class.getName(), started.getComponent().getClassName());
        MiuiHomeSettingActivity settings = Robolectric.buildActivity(MiuiHomeSettingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // Returns null if no fragment sits in android.R.id.content. The cast fails if the fragment
        // there is not a PreferenceFragmentCompat.
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (PreferenceFragmentCompat) fragment;
    }

    @Test
    public void screenCellsRowChangesTheHomeScreenGrid() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        PreferenceFragmentCompat fragment = openSettings(launcher);
        ListPreference cells = fragment.findPreference("screen_cells");
        // The row value has the form columns x rows taken from DeviceConfig; a 4-by-6 grid reads
        // "4x6".
        assertEquals(DeviceConfig.getCellCountX() + "x" + DeviceConfig.getCellCountY(), cells.getValue());
        CharSequence[] sizes = cells.getEntryValues();
        // Takes the first offered size, or the last one if the first is already current. The new
        // value therefore differs from the current one whenever two or more sizes are offered.
        String other = sizes[0].equals(cells.getValue()) ? sizes[sizes.length - 1].toString() : sizes[0].toString();
        // Acts like a user's pick: the listener may refuse, and only an accepted value is stored.
        if (cells.callChangeListener(other)) {
            cells.setValue(other);
        }
        ShadowLooper.idleMainLooper();
        // The new size must reach both the miui_home_screen_cells_size system setting and
        // DeviceConfig's live column and row counts.
        assertEquals(other, Settings.System.getString(launcher.getContentResolver(), "miui_home_screen_cells_size"));
        assertEquals(other, DeviceConfig.getCellCountX() + "x" + DeviceConfig.getCellCountY());
    }

    @Test
    public void lockRowWritesTheSettingAndEntryHidesOutsideEditMode() {
        Launcher launcher = HomeScreenTest.startHome();
        // Outside edit mode the settings entry is GONE; openSettings turns edit mode on before
        // clicking it.
        assertEquals(View.GONE, launcher.findViewById(R.id.edit_mode_settings).getVisibility());
        PreferenceFragmentCompat fragment = openSettings(launcher);
        CheckBoxPreference lock = fragment.findPreference("lock_screen_cells");
        assertFalse(lock.isChecked());
        // One click checks the unchecked box and must write 1 to miui_home_lock_screen_cells.
        lock.performClick();
        assertEquals(1, Settings.System.getInt(launcher.getContentResolver(), "miui_home_lock_screen_cells", 0));
    }

    @Test
    public void drawerCardConfirmedTurnsDrawerModeOnAndShowsTheCaret() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        // Idled for a second so the caret's alpha can settle. It must be 0 while drawer mode is
        // off.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View caret = launcher.getAllAppsIndicator().getChildAt(1);
        assertEquals(0f, caret.getAlpha(), 0f);
        PreferenceFragmentCompat fragment = openSettings(launcher);
        // The launcher is paused and stopped, as it would be behind the settings activity, while
        // the mode is changed.
        controller.pause().stop();
        fragment.getListView().findViewById(R.id.drawer).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picking the drawer card raises a confirmation dialog, and its positive button is pressed
        // to accept.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LauncherModeController.isDrawerMode());
        assertTrue(((VisualCheckBox) fragment.getListView().findViewById(R.id.drawer)).isChecked());
        // The launcher is restarted and resumed, back is pressed, and a second of idling lets the
        // caret reach full alpha now that drawer mode is on.
        controller.restart().resume();
        launcher.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1f, caret.getAlpha(), 0f);
    }

    @Test
    public void cancelledJeejenChoiceKeepsClassicMode() {
        PreferenceFragmentCompat fragment = openSettings(HomeScreenTest.startHome());
        fragment.getListView().findViewById(R.id.jeejen).performClick();
        // Cancelling the dialog must leave drawer and elderly modes off and the desktop card still
        // checked.
        ShadowAlertDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(LauncherModeController.isDrawerMode());
        assertFalse(LauncherModeController.isElderlyManMode());
        assertTrue(((VisualCheckBox) fragment.getListView().findViewById(R.id.desktop)).isChecked());
    }

    @Test
    public void confirmedJeejenWithoutTheSettingsAppTurnsElderlyModeOnAndKeepsTheFont() {
        PreferenceFragmentCompat fragment = openSettings(HomeScreenTest.startHome());
        fragment.getListView().findViewById(R.id.jeejen).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, Settings.System.getInt(fragment.getContext().getContentResolver(), "elderly_mode", 0));
        assertEquals(1, Settings.System.getInt(fragment.getContext().getContentResolver(), "previous_font", -1));
        assertFalse(LauncherModeController.isDrawerMode());
    }
}
