/*
 * Builds the main home screen settings page: grid size, cell lock, no-label mode, pull-down
 * gesture, animation rate and desktop mode. Most rows write system settings directly in
 * onPreferenceChange. The pull-down and animation-rate rows get their initial values through
 * AsyncTaskExecutorHelper.execParallel, so those values may appear after the page is shown.
 * Animation rate and desktop mode ask for confirmation in a dialog before the change is committed.
 */
package com.miui.home.settings;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.GlobalSearchUtil;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.compat.LauncherCellCount;
import com.miui.home.launcher.compat.LauncherCellCountCompat;
import com.miui.home.launcher.util.noword.NoWordSettingHelperKt;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.preference.CheckBoxPreference;
import com.miui.home.settings.preference.DesktopModePreference;
import com.miui.home.settings.preference.ListPreference;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.ArrayList;
import java.util.List;

import miuix.preference.PreferenceFragment;

public class MiuiHomeSettings extends PreferenceFragment implements Preference.OnPreferenceChangeListener {
    private static final String TAG = "MiuiHomeSettings";
    private ListPreference mScreenCells;
    private CheckBoxPreference mLockCells;
    private CheckBoxPreference mNoWord;
    private ListPreference mLauncherPullDown;
    private ListPreference mAnimationRate;
    /**
     * Holds the animation rate that was last loaded or confirmed; it is set only after the async
     * read finishes or the dialog's OK is pressed.
     */
    private String mAnimationRateValue;

    /**
     * This static accessor gives other classes in the package the stored rate value.
     */
    static String _access$400(MiuiHomeSettings settings) {
        return settings.mAnimationRateValue;
    }

    /**
     * This static accessor gives other classes in the package the animation-rate list preference.
     */
    static ListPreference _access$500(MiuiHomeSettings settings) {
        return settings.mAnimationRate;
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Cloning the inflater keeps the factory set below from affecting the caller's inflater.
        LayoutInflater listInflater = inflater.cloneInContext(inflater.getContext());
        listInflater.setFactory2(new MiuiHomeSettings$1(this));
        return super.onCreateRecyclerView(listInflater, parent, savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.miui_home_settings);
        ContentResolver resolver = getContext().getContentResolver();
        mScreenCells = (ListPreference) findPreference("screen_cells");
        LauncherCellCount cellCount = LauncherCellCountCompat.getInstance();
        List<String> sizes = new ArrayList<>();
        // Every X by Y combination between the per-device limits becomes an entry. Example: X from
        // 4 to 5 and Y from 5 to 6 gives 4x5, 4x6, 5x5 and 5x6.
        for (int x = cellCount.getCellCountXMin(getContext()); x <= cellCount.getCellCountXMax(getContext()); x++) {
            for (int y = cellCount.getCellCountYMin(getContext()); y <= cellCount.getCellCountYMax(getContext()); y++) {
                sizes.add(x + "x" + y);
            }
        }
        String[] entries = sizes.toArray(new String[0]);
        mScreenCells.setEntries(entries);
        // Labels and values are the same strings, so the value that gets saved is the plain "XxY"
        // text.
        mScreenCells.setEntryValues(entries);
        mScreenCells.setValue(DeviceConfig.getCellCountX() + "x" + DeviceConfig.getCellCountY());
        mScreenCells.setOnPreferenceChangeListener(this);
        mLockCells = (CheckBoxPreference) findPreference("lock_screen_cells");
        mLockCells.setChecked(MiuiSettingsUtils.getBooleanFromSystem(resolver, "miui_home_lock_screen_cells", false));
        mLockCells.setOnPreferenceChangeListener(this);
        mNoWord = (CheckBoxPreference) findPreference("no_word_model");
        // Visibility comes from the Boolean returned by that object's apply(null).
        mNoWord.setVisible((Boolean) new _$$Lambda$MiuiHomeSettings$78gWGzBuDpqdcb6uItbJkJJG5hA(this).apply(null));
        mNoWord.setChecked(Utilities.isNoWordModel());
        mNoWord.setOnPreferenceChangeListener(this);
        findPreference("navigation_bar_type").setVisible(new MiuiHomeSettings$4(this).apply(null));
        initLauncherPullDown();
        setUpAnimationRateValue();
        initDesktopMode();
    }

    /**
     * Returns whether the no-label mode can be used on this device.
     */
    public Boolean _lambda$onCreatePreferences$0$MiuiHomeSettings(Void v) {
        return NoWordSettingHelperKt.isNoWordAvailable();
    }

    private void initLauncherPullDown() {
        mLauncherPullDown = (ListPreference) findPreference("launcher_pull_down");
        mLauncherPullDown.setVisible(GlobalSearchUtil.isSupportPullDownSearch());
        mLauncherPullDown.setOnPreferenceChangeListener(this);
        // The work that refreshes the pull-down search state is handed to execParallel together
        // with a second callback object, so the preference value is not set in this method.
        AsyncTaskExecutorHelper.execParallel(v -> {
            GlobalSearchUtil.updatePullDownGestureGlobalSearch();
            return null;
        }, new _$$Lambda$MiuiHomeSettings$B2ceR997fZX7WrOnaHSSkE0GYtM(this), (Void) null);
    }

    public void _lambda$initLauncherPullDown$3$MiuiHomeSettings(Void v) {
        // Maps the refreshed flag onto one of the list's two entry values.
        mLauncherPullDown.setValue(GlobalSearchUtil.isPullDownGestureGlobalSearch() ? "pull_down_global_search" : "pull_down_notification");
    }

    private void setUpAnimationRateValue() {
        mAnimationRate = (ListPreference) findPreference("animation_rate");
        mAnimationRate.setOnPreferenceChangeListener(this);
        AsyncTaskExecutorHelper.execParallel(new _$$Lambda$MiuiHomeSettings$gQW0smTVqTMTr39UvTkFbwYMLAM(this),
                new _$$Lambda$MiuiHomeSettings$SxG7wkL3IWZeI3dXHsa1LjTySLs(this), (Void) null);
    }

    public String _lambda$setUpAnimationRateValue$6$MiuiHomeSettings(Void v) {
        String value = Settings.Global.getString(Application.getInstance().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        // An unset global setting is shown as "1.0", the platform's normal animator speed.
        return value == null ? "1.0" : value;
    }

    public void _lambda$setUpAnimationRateValue$7$MiuiHomeSettings(String value) {
        // Both the cached value and the visible selection are updated together, so they agree once
        // loading finishes.
        mAnimationRateValue = value;
        mAnimationRate.setValue(value);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ContentResolver resolver = getContext().getContentResolver();
        // Each branch writes only its own system key, and the method always returns true, so the
        // preference always takes the new value at once.
        if (preference == mScreenCells) {
            Settings.System.putString(resolver, "miui_home_screen_cells_size", (String) newValue);
        } else if (preference == mLockCells) {
            MiuiSettingsUtils.putBooleanToSystem(resolver, "miui_home_lock_screen_cells", (Boolean) newValue);
        } else if (preference == mNoWord) {
            // The no-label flag is stored as an int, 1 for on and 0 for off.
            Settings.System.putInt(resolver, "miui_home_no_word_model", ((Boolean) newValue) ? 1 : 0);
        } else if (preference == mLauncherPullDown) {
            LauncherGestureController.putSystemString(getContext(), "launcher_pulldown_gesture", (String) newValue);
            // The search state is refreshed right after the write so it reflects the new gesture
            // without waiting for another trigger.
            GlobalSearchUtil.updatePullDownGestureGlobalSearch();
        } else if (preference == mAnimationRate) {
            String value = (String) newValue;
            // The list already shows the new rate when the dialog opens, because the method
            // returns true; the global setting changes only if OK is pressed.
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.animation_rate_title)
                    .setMessage(R.string.animation_rate_confirm)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // OK writes the system-wide animator duration scale and records it as the
                        // confirmed value.
                        Settings.Global.putString(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, value);
                        mAnimationRateValue = value;
                    })
                    .setNegativeButton(android.R.string.cancel, new MiuiHomeSettings$8(this))
                    .setOnCancelListener(new MiuiHomeSettings$6(this))
                    .show();
        }
        return true;
    }

    private DesktopModePreference mDesktopMode;

    /**
     * Elderly mode is checked first and wins over drawer mode: 2 for elderly, 1 for drawer, 0
     * otherwise.
     */
    private static int getCurrentDesktopMode() {
        if (LauncherModeController.isElderlyManMode()) {
            return 2;
        }
        return LauncherModeController.isDrawerMode() ? 1 : 0;
    }

    private void initDesktopMode() {
        mDesktopMode = (DesktopModePreference) findPreference("desktop_mode");
        mDesktopMode.setInitValue(getCurrentDesktopMode());
        // The listener fires on a tentative pick; picking the mode already in use is ignored with
        // no dialog.
        mDesktopMode.setOnDesktopModeTemporaryChangeListener(mode -> {
            if (mode == getCurrentDesktopMode()) {
                return;
            }
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.desktop_mode_title)
                    .setMessage(R.string.desktop_mode_confirm)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        // After committing, the initial value is re-read from the controller so
                        // the row shows whatever mode actually took effect.
                        mDesktopMode.setDesktopMode();
                        mDesktopMode.setInitValue(getCurrentDesktopMode());
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> mDesktopMode.setInitValue(getCurrentDesktopMode()))
                    .setOnCancelListener(dialog -> mDesktopMode.setInitValue(getCurrentDesktopMode()))
                    .show();
        });
    }
}
