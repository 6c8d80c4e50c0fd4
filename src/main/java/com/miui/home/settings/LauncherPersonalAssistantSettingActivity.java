/*
 * Lets the user choose what the launcher's personal assistant screen shows, from three radio
 * options. The fragment inflates its preferences from an XML resource and binds the three radio
 * buttons in their category. It checks the one matching Utilities.getCurrentPersonalAssistant().
 * On a click it writes the chosen key to the system setting "switch_personal_assistant" and sets
 * the boolean "open_personal_assistant". The activity only hosts this fragment.
 */
package com.miui.home.settings;

import android.os.Bundle;
import android.os.Environment;
import android.provider.MiuiSettings;
import android.provider.Settings;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;

import com.miui.home.launcher.PreferenceContainerActivity;
import com.miui.home.launcher.common.Utilities;

import java.io.File;

import miuix.preference.PreferenceFragment;
import miuix.preference.RadioButtonPreference;
import miuix.preference.RadioButtonPreferenceCategory;

public class LauncherPersonalAssistantSettingActivity extends PreferenceContainerActivity {

    /**
     * Static nested class, so the fragment manager can recreate it through its no-argument
     * constructor.
     */
    public static class LauncherPersonalAssistantSettingFragment extends PreferenceFragment
            implements Preference.OnPreferenceClickListener{
        /**
         * Computed once, when the class loads. It is true if either marker file exists, and it
         * then makes clicks store null instead of the key.
         */
        private static boolean DEBUG_INTERNAL = new File("/data/system/pa_internal").exists()
                || new File(Environment.getExternalStorageDirectory().getPath() + "/pa_internal").exists();

        private RadioButtonPreference mGoogleRb;
        private RadioButtonPreference mAppVaultRb;
        private RadioButtonPreference mNoActionRb;

        private RadioButtonPreferenceCategory mSwitchCategory;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(2132017178);
            initView();
        }

        /**
         * The XML must define the category and all three keys. Otherwise a cast yields null and
         * the listener calls throw a NullPointerException.
         */
        private void initView() {
            mSwitchCategory = (RadioButtonPreferenceCategory) findPreference("home_switch_personal_assistant");
            mGoogleRb = (RadioButtonPreference) mSwitchCategory.findPreference("personal_assistant_google");
            mAppVaultRb = (RadioButtonPreference) mSwitchCategory.findPreference("personal_assistant_app_vault");
            mNoActionRb = (RadioButtonPreference) mSwitchCategory.findPreference("personal_assistant_none");
            mGoogleRb.setOnPreferenceClickListener(this);
            mAppVaultRb.setOnPreferenceClickListener(this);
            mNoActionRb.setOnPreferenceClickListener(this);
            initRbUI();
        }

        private void initRbUI() {
            String where = Utilities.getCurrentPersonalAssistant();
            // A switch on a null String throws a NullPointerException, so null is mapped to ""
            // first.
            if (where == null) {
                where = "";
            }
            RadioButtonPreference targetRb;
            switch (where) {
                case "personal_assistant_google":
                    targetRb = mGoogleRb;
                    break;
                case "personal_assistant_none":
                    targetRb = mNoActionRb;
                    break;
                // Any unrecognised value, including null and "", checks the app vault option.
                default:
                    targetRb = mAppVaultRb;
            }
            mSwitchCategory.setCheckedPreference(targetRb);
        }

        /**
         * Returning true marks the click as handled. Clicking the none option stores
         * "personal_assistant_none" and sets open_personal_assistant to false. Any other option
         * stores its own key and sets it to true.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Log.i("Launcher.PersonalAssistantSetting", "-1 screen is " + preference.getKey());

            Settings.System.putString(
                    getContext().getContentResolver(),
                    "switch_personal_assistant",
                    DEBUG_INTERNAL ? null : preference.getKey());

            MiuiSettings.System.putBoolean(getContext().getContentResolver(),
                    "open_personal_assistant",
                    !"personal_assistant_none".equals(preference.getKey()));
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, new LauncherPersonalAssistantSettingFragment());
        // Replacing ensures a recreated activity shows one fresh fragment rather than stacking one
        // on top of a restored one.
        transaction.commit();
    }
}
