/*
 * Settings screen for choosing between gesture and button navigation and for tuning gesture
 * options. It inflates the preference XML and links the nav bar type container back to itself.
 * Four checkboxes write global or secure settings, and four guide entries launch the SystemUI
 * gesture demo. On resume and after every nav bar type change, it refreshes which section is
 * visible, the checkbox states and the navigation position summary; each refresh goes through
 * AsyncTaskExecutorHelper.execParallel as a read step and an apply step. A fold-state listener is
 * held only between onResume and onPause.
 */
package com.miui.home.recents.settings;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.miui.home.R;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.SpecialDeviceFoldManager;
import com.miui.home.recents.util.Utilities;

import java.util.function.Consumer;
import java.util.function.Supplier;

import miuix.preference.PreferenceFragment;

public class NavigationBarTypePreferenceFragment extends PreferenceFragment implements OnNavBarTypeChanged {
    private static final String TAG = "NavigationBarTypePreferenceFragment";
    private NavBarTypeContainerPreference mNavBarTypePreference;
    private Preference mGestureSettings;
    private CheckBoxPreference mQuickSwitchPreference;
    private CheckBoxPreference mAssistGesturePreference;
    private CheckBoxPreference mHideGestureLinePreference;
    private CheckBoxPreference mOneHandedModePreference;
    private Preference mNavigationPositionPreference;
    private final NavigationBarTypeFoldListener mFoldListener = new NavigationBarTypeFoldListener(this);

    /**
     * Logs the tutorial click before launching, so a failed launch is still counted. The demo
     * activity is addressed by an explicit SystemUI component, with the tutorial type in
     * DEMO_TYPE. NEW_TASK allows starting from any context, and a missing activity is only logged.
     */
    public static void startGestureTutorial(Context context, String type) {
        AnalyticsUtils.trackClickSingleTurorialEvent(type);
        try {
            context.startActivity(new Intent().setClassName("com.android.systemui", "com.android.systemui.fsgesture.FsGestureDemoActivity").putExtra("DEMO_TYPE", type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "startGestureTutorial " + type, e);
        }
    }

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.navigation_bar_type_settings, rootKey);
        // The casts and later dereferences assume the XML declares these keys with these
        // preference types; a missing key fails here or on first use.
        this.mNavBarTypePreference = (NavBarTypeContainerPreference) findPreference("nav_bar_type");
        // Registering the fragment lets a type switch in the container refresh this screen.
        this.mNavBarTypePreference.setOnNavBarTypeChanged(this);
        this.mGestureSettings = findPreference("gesture_settings");
        this.mNavigationPositionPreference = findPreference("navigation_position");
        initSettingPreferences();
        initGuidePreferences();
    }

    /**
     * Each checkbox writes its setting as soon as it is toggled; the checked states are loaded
     * separately in updateSettingPreferencesCheckedState.
     */
    private void initSettingPreferences() {
        this.mQuickSwitchPreference = initCheckboxPreferenceItem("quick_switch", new _$$Lambda$NavigationBarTypePreferenceFragment$mac2uedFWYXjE5sraRMdus_yC0M(this));
        this.mAssistGesturePreference = initCheckboxPreferenceItem("assist_gesture", new _$$Lambda$NavigationBarTypePreferenceFragment$KdC7k3MUJjSvgwQvuk13eaJUkYM(this));
        this.mHideGestureLinePreference = initCheckboxPreferenceItem("hide_gesture_line", new _$$Lambda$NavigationBarTypePreferenceFragment$MksvKbIVVg_WQrunKQv_XrvN_xg(this));
        this.mOneHandedModePreference = initCheckboxPreferenceItem("one_handed_mode", new _$$Lambda$NavigationBarTypePreferenceFragment$gHwDIH2Vrnqj_Zym2iVwAQKgM_c(this));
    }

    private CheckBoxPreference initCheckboxPreferenceItem(String key, Consumer consumer) {
        CheckBoxPreference preference = (CheckBoxPreference) findPreference(key);
        preference.setOnPreferenceChangeListener(new _$$Lambda$NavigationBarTypePreferenceFragment$V5SgPtGcaA7634j9gWrHhwBeOiY(consumer));
        return preference;
    }

    /**
     * Always returns true, so every toggle is accepted and the checkbox state changes along with
     * the setting write.
     */
    public static boolean _lambda$initCheckboxPreferenceItem$12(Consumer consumer, Preference preference, Object newValue) {
        consumer.accept(newValue);
        return true;
    }

    private ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    /**
     * Boolean.TRUE.equals maps anything other than a true Boolean, including null, to 0.
     */
    public void _lambda$initSettingPreferences$0$NavigationBarTypePreferenceFragment(Object newValue) {
        Settings.Global.putInt(getContentResolver(), "show_gesture_appswitch_feature", Boolean.TRUE.equals(newValue) ? 1 : 0);
    }

    public void _lambda$initSettingPreferences$1$NavigationBarTypePreferenceFragment(Object newValue) {
        // Stored in the Secure table, unlike quick switch, so the matching read must use the same
        // table.
        Settings.Secure.putInt(getContentResolver(), "google_assist_enable", Boolean.TRUE.equals(newValue) ? 1 : 0);
    }

    public void _lambda$initSettingPreferences$2$NavigationBarTypePreferenceFragment(Object newValue) {
        Settings.Global.putInt(getContentResolver(), "hide_gesture_line", Boolean.TRUE.equals(newValue) ? 1 : 0);
    }

    public void _lambda$initSettingPreferences$3$NavigationBarTypePreferenceFragment(Object newValue) {
        Settings.Secure.putInt(getContentResolver(), "one_handed_mode_enabled", Boolean.TRUE.equals(newValue) ? 1 : 0);
    }

    private void initGuidePreferences() {
        // These type strings become the DEMO_TYPE extra and the analytics argument in
        // startGestureTutorial.
        initGuidePreferenceItem("learn_home", new _$$Lambda$NavigationBarTypePreferenceFragment$VGg8SbDiH7_21ht7QDc_vdgJ208(this));
        initGuidePreferenceItem("learn_recents", new _$$Lambda$NavigationBarTypePreferenceFragment$jUeTyOvKiFuvaW82iVWYSdpjwlo(this));
        initGuidePreferenceItem("learn_back", new _$$Lambda$NavigationBarTypePreferenceFragment$z6Hwz2cMk_xXfjRNGYl8Tpiokbc(this));
        initGuidePreferenceItem("learn_switch_app", new _$$Lambda$NavigationBarTypePreferenceFragment$0r4vc6IQNzLOCoTS5LQ_nbV4Ua8(this));
    }

    /**
     * Returning true marks the click as handled.
     */
    private void initGuidePreferenceItem(String key, Runnable runnable) {
        findPreference(key).setOnPreferenceClickListener(preference -> {
            runnable.run();
            return true;
        });
    }

    public void _lambda$initGuidePreferences$6$NavigationBarTypePreferenceFragment() {
        startGestureTutorial(getContext(), "home");
    }

    public void _lambda$initGuidePreferences$8$NavigationBarTypePreferenceFragment() {
        startGestureTutorial(getContext(), "recents");
    }

    public void _lambda$initGuidePreferences$9$NavigationBarTypePreferenceFragment() {
        startGestureTutorial(getContext(), "back");
    }

    public void _lambda$initGuidePreferences$10$NavigationBarTypePreferenceFragment() {
        startGestureTutorial(getContext(), "switch_app");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the listener is held only while the fragment is
        // resumed.
        SpecialDeviceFoldManager.getInstance(getContext()).addFoldedStateListener(this.mFoldListener);
        // Refreshes right away, since settings may have changed while the screen was paused.
        _lambda$RECvCXdbFcKlXgAR6TOpnn2cBEA(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SpecialDeviceFoldManager.getInstance(getContext()).removeFoldedStateListener(this.mFoldListener);
    }

    @Override
    public void onNavBarTypeChanged() {
        // Posted to the list view so the refresh runs on the UI thread after the current click
        // handling finishes.
        getListView().post(new _$$Lambda$NavigationBarTypePreferenceFragment$RECvCXdbFcKlXgAR6TOpnn2cBEA(this));
    }

    public static void _lambda$RECvCXdbFcKlXgAR6TOpnn2cBEA(NavigationBarTypePreferenceFragment fragment) {
        // The posted refresh may run after the fragment has detached; with no context it does
        // nothing.
        if (fragment.getContext() == null) {
            return;
        }
        // The three refreshes are independent, and each reads its own state before applying it.
        fragment.updatePreferenceVisibility();
        fragment.updateSettingPreferencesCheckedState();
        fragment.updateNavigationPosition();
    }

    private void updatePreferenceVisibility() {
        AsyncTaskExecutorHelper.execParallel(new _$$Lambda$NavigationBarTypePreferenceFragment$HVNW_Orjw_Ju_IXoIlZS2veQg1Y(this), new _$$Lambda$NavigationBarTypePreferenceFragment$ZTlHduzUyWiRfJ2hV3rhD2aZTPA(this), null);
    }

    public Boolean _lambda$updatePreferenceVisibility$13$NavigationBarTypePreferenceFragment(Void v) {
        return Utilities.isForceFSGNavBar(getContext());
    }

    /**
     * Gesture settings are shown only in full-screen mode, and the navigation position only in
     * button mode.
     */
    public void _lambda$updatePreferenceVisibility$14$NavigationBarTypePreferenceFragment(Boolean isFullScreen) {
        this.mGestureSettings.setVisible(isFullScreen);
        this.mNavigationPositionPreference.setVisible(!isFullScreen);
    }

    private void updateSettingPreferencesCheckedState() {
        asyncSetCheckboxPreferenceCheckedStatus(this.mQuickSwitchPreference, new _$$Lambda$NavigationBarTypePreferenceFragment$VWAiI4eJ3blTuUvI6BMaRszh8o0(this));
        asyncSetCheckboxPreferenceCheckedStatus(this.mAssistGesturePreference, new _$$Lambda$NavigationBarTypePreferenceFragment$V1Q_dSTKGGkBiOn8dWsZpoHHgT4(this));
        asyncSetCheckboxPreferenceCheckedStatus(this.mHideGestureLinePreference, new _$$Lambda$NavigationBarTypePreferenceFragment$dkAMm2yfehdCMmlVjApPNScZAzE(this));
        asyncSetCheckboxPreferenceCheckedStatus(this.mOneHandedModePreference, new _$$Lambda$NavigationBarTypePreferenceFragment$aoajDzN3pmIMPR2CCTHhRf_PBBY(this));
    }

    private void asyncSetCheckboxPreferenceCheckedStatus(CheckBoxPreference preference, Supplier supplier) {
        // The supplier's value is cast to Boolean before it is applied. setChecked does not call
        // the change listener, so a refresh never writes the setting back.
        AsyncTaskExecutorHelper.execParallel(new _$$Lambda$NavigationBarTypePreferenceFragment$HuWXNY0YIrcF_WWkZFHdWnH4LeY(supplier), (Object checked) -> preference.setChecked((Boolean) checked), null);
    }

    public static Object _lambda$asyncSetCheckboxPreferenceCheckedStatus$20(Supplier supplier, Void v) {
        return supplier.get();
    }

    public Boolean _lambda$updateSettingPreferencesCheckedState$15$NavigationBarTypePreferenceFragment() {
        // An unset value reads as 0, which leaves the checkbox unchecked.
        return Settings.Global.getInt(getContentResolver(), "show_gesture_appswitch_feature", 0) != 0;
    }

    public Boolean _lambda$updateSettingPreferencesCheckedState$16$NavigationBarTypePreferenceFragment() {
        return Settings.Secure.getInt(getContentResolver(), "google_assist_enable", 0) != 0;
    }

    public Boolean _lambda$updateSettingPreferencesCheckedState$17$NavigationBarTypePreferenceFragment() {
        return Settings.Global.getInt(getContentResolver(), "hide_gesture_line", 0) != 0;
    }

    public Boolean _lambda$updateSettingPreferencesCheckedState$18$NavigationBarTypePreferenceFragment() {
        return Settings.Secure.getInt(getContentResolver(), "one_handed_mode_enabled", 0) != 0;
    }

    private void updateNavigationPosition() {
        Context context = getContext();
        // The context is captured here, so the read uses the context from this call even if the
        // fragment detaches later.
        AsyncTaskExecutorHelper.execParallel((Void v) -> NavigationUtils.getNavigationPosition(context), new _$$Lambda$NavigationBarTypePreferenceFragment$GQ6tOYS9LQlv3htx4jEMrXJ7RVI(this), null);
    }

    public void _lambda$updateNavigationPosition$24$NavigationBarTypePreferenceFragment(Integer position) {
        // The position is used as an index into navigation_position_entries.
        String[] positions = getResources().getStringArray(R.array.navigation_position_entries);
        // Out-of-range positions leave the summary unchanged: with three entries, a position of 3
        // or -1 is ignored.
        if (position >= 0 && position < positions.length) {
            this.mNavigationPositionPreference.setSummary(positions[position]);
        }
    }

    public void dismissGestureLearnAlertDialog() {
        // Requires onCreatePreferences to have run first, since it dereferences the container
        // preference.
        this.mNavBarTypePreference.dismissGestureLearnAlertDialog();
    }
}
