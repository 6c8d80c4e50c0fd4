/*
 * Settings screen host that wraps its base context before resources load and places
 * NavigationPositionPreferenceFragment in the content container on creation.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.miui.home.launcher.PreferenceContainerActivity;
import com.miui.home.launcher.common.StorageContextGetter;

public class NavigationPositionActivity extends PreferenceContainerActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(StorageContextGetter.getContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing on each create swaps in a new fragment instead of stacking one over any
        // fragment already there.
        fragmentTransaction.replace(16908290, new NavigationPositionPreferenceFragment());
        fragmentTransaction.commit();
    }
}
