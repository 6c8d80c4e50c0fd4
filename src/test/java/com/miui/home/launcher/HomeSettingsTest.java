package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.miui.home.R;
import com.miui.home.settings.MiuiHomeSettingActivity;
import com.miui.home.settings.preference.CheckBoxPreference;
import com.miui.home.settings.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The settings entry of the home screen's edit mode opens the home settings; a changed row reaches the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSettingsTest {

    private static PreferenceFragmentCompat openSettings(Launcher launcher) {
        launcher.setEditingState(8);
        View entry = launcher.findViewById(R.id.edit_mode_settings);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MiuiHomeSettingActivity.class.getName(), started.getComponent().getClassName());
        MiuiHomeSettingActivity settings = Robolectric.buildActivity(MiuiHomeSettingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (PreferenceFragmentCompat) fragment;
    }

    @Test
    public void screenCellsRowChangesTheHomeScreenGrid() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        PreferenceFragmentCompat fragment = openSettings(launcher);
        ListPreference cells = fragment.findPreference("screen_cells");
        assertEquals(DeviceConfig.getCellCountX() + "x" + DeviceConfig.getCellCountY(), cells.getValue());
        CharSequence[] sizes = cells.getEntryValues();
        String other = sizes[0].equals(cells.getValue()) ? sizes[sizes.length - 1].toString() : sizes[0].toString();
        if (cells.callChangeListener(other)) {
            cells.setValue(other);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(other, Settings.System.getString(launcher.getContentResolver(), "miui_home_screen_cells_size"));
        assertEquals(other, DeviceConfig.getCellCountX() + "x" + DeviceConfig.getCellCountY());
    }

    @Test
    public void lockRowWritesTheSettingAndEntryHidesOutsideEditMode() {
        Launcher launcher = HomeScreenTest.startHome();
        assertEquals(View.GONE, launcher.findViewById(R.id.edit_mode_settings).getVisibility());
        PreferenceFragmentCompat fragment = openSettings(launcher);
        CheckBoxPreference lock = fragment.findPreference("lock_screen_cells");
        assertFalse(lock.isChecked());
        lock.performClick();
        assertEquals(1, Settings.System.getInt(launcher.getContentResolver(), "miui_home_lock_screen_cells", 0));
    }
}
