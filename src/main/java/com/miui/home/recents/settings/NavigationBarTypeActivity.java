/*
 * Settings screen host that wraps its base context, fills the content container with
 * NavigationBarTypePreferenceFragment on creation and, only on fold large screens, adjusts the
 * action bar on every resume. Context wrapping must happen in attachBaseContext, before any
 * resources are loaded.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.PreferenceContainerActivity;
import com.miui.home.launcher.common.StorageContextGetter;

import miuix.appcompat.app.ActionBar;

public class NavigationBarTypeActivity extends PreferenceContainerActivity {
    /**
     * Does nothing when there is no app-compat action bar.
     */
    private void updateActionBarStyle() {
        ActionBar actionBar = getAppCompatActionBar();
        if (actionBar != null) {
            actionBar.setExpandState(0);
            // Turning resizing off keeps the bar in the expand state set just above.
            actionBar.setResizable(false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here means every later resource and storage lookup in this activity goes
        // through the returned context.
        super.attachBaseContext(StorageContextGetter.getContext(newBase));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only delegates to the superclass; no state of this class depends on configuration.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so a fragment already in that container is swapped out instead
        // of stacked.
        fragmentTransaction.replace(16908290, new NavigationBarTypePreferenceFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume rather than once, so the style is reapplied whenever the screen
        // returns to the foreground in that mode.
        if (Application.getInstance().isInFoldLargeScreen()) {
            updateActionBarStyle();
        }
    }
}
