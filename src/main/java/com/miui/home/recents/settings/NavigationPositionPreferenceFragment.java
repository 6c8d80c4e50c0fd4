/*
 * Preference screen that inflates its entries from a resource, keeps the position preference and
 * asks it to reload the stored position each time the screen resumes.
 */
package com.miui.home.recents.settings;

import android.os.Bundle;

import miuix.preference.PreferenceFragment;

public class NavigationPositionPreferenceFragment extends PreferenceFragment {
    private NavigationPositionContainerPreference mNavigationPosition;

    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(2132017193, rootKey);
        // The resource must contain a preference with this key of this type; otherwise the field
        // is null or the cast fails.
        this.mNavigationPosition = (NavigationPositionContainerPreference) findPreference("navigation_position_preference");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume picks up changes made while the screen was in the background.
        this.mNavigationPosition.initCheckedBox();
    }
}
