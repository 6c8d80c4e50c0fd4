/*
 * Settings screen host that wraps its base context, shows
 * TaskStackViewLayoutStylePreferenceFragment and reapplies the action bar style on every resume.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.miui.home.launcher.PreferenceContainerActivity;
import com.miui.home.launcher.common.StorageContextGetter;

public class TaskStackViewLayoutStyleActivity extends PreferenceContainerActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(StorageContextGetter.getContext(newBase));
    }

    /**
     * Public so other code can reapply the style outside the resume path.
     */
    public void actionBarChanged() {
        setActionBarStyle(getAppCompatActionBar(), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(16908290, new TaskStackViewLayoutStylePreferenceFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the style is restored after any change made while the screen was
        // paused.
        actionBarChanged();
    }
}
