/*
 * Makes a NavigationBarTypePreferenceFragment usable as a Supplier by delegating get to
 * _lambda$updateSettingPreferencesCheckedState$17$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Supplier;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$dkAMm2yfehdCMmlVjApPNScZAzE implements Supplier {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$dkAMm2yfehdCMmlVjApPNScZAzE(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final Object get() {
        // The value is not cached, so each get repeats the call and sees the fragment's current
        // state.
        return this.f$0._lambda$updateSettingPreferencesCheckedState$17$NavigationBarTypePreferenceFragment();
    }
}
