/*
 * Hosts the all-apps settings screen in one of three variants. onCreate reads the launching intent
 * for the "is_drawer_setting" extra and the slide-up action, picks a matching title and styles the
 * action bar. It then passes the same two flags, as fragment arguments, to a fresh
 * AllAppsSettingsFragment placed in the content view. The action bar style is applied again after
 * every configuration change.
 */
package com.miui.home.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.miui.home.launcher.PreferenceContainerActivity;

public class AllAppsSettingsActivity extends PreferenceContainerActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        boolean isDrawerSetting = intent.getBooleanExtra("is_drawer_setting", false);
        boolean isSlideUpSetting = "com.miui.home.action.LAUNCHER_SLIDEUP_SETTING".equals(intent.getAction());
        int settingTitleRes;
        // The drawer extra takes priority over the slide-up action. For example, an intent with
        // the extra set to true and the slide-up action gets the first title. Only when neither
        // holds is the third title used.
        if (isDrawerSetting) {
            settingTitleRes = 2131820940;
        } else if (isSlideUpSetting) {
            settingTitleRes = 2131821147;
        } else {
            settingTitleRes = 2131820636;
        }
        setTitle(settingTitleRes);
        actionBarChanged();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        AllAppsSettingsFragment fragment = new AllAppsSettingsFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("is_drawer_setting", isDrawerSetting);
        arg.putBoolean("is_slide_up_setting", isSlideUpSetting);
        fragment.setArguments(arg);
        // replace leaves exactly one fragment in the content view, even when a recreated activity
        // already has a restored fragment there.
        transaction.replace(android.R.id.content, fragment);
        transaction.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The style is applied again here because onCreate runs only once, while the configuration
        // can change many times during the activity's life.
        actionBarChanged();
    }

    public void actionBarChanged() {
        setActionBarStyle(getAppCompatActionBar(), true);
    }
}
