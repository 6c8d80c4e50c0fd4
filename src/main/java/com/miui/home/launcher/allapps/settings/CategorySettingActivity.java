/*
 * Hosts the category settings screen and places a CategorySettingFragment in its container.
 */
package com.miui.home.launcher.allapps.settings;

import android.os.Bundle;

import com.miui.home.R;

import miuix.appcompat.app.AppCompatActivity;

public class CategorySettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView, so the views inflated
        // next use it.
        getTheme().applyStyle(R.style.Theme_Settings_Home_Common, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_setting_activity);
        // On recreation the fragment manager restores the fragment, so adding one again would
        // duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.category_setting_fragment, new CategorySettingFragment()).commitNow();
        }
    }
}
