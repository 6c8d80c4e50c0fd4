/*
 * Exposes a NavigationBarTypePreferenceFragment as a Supplier whose get returns the result of
 * _lambda$updateSettingPreferencesCheckedState$18$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Supplier;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$aoajDzN3pmIMPR2CCTHhRf_PBBY implements Supplier {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$aoajDzN3pmIMPR2CCTHhRf_PBBY(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final Object get() {
        // Each get calls the target afresh, and no result is stored here between calls.
        return this.f$0._lambda$updateSettingPreferencesCheckedState$18$NavigationBarTypePreferenceFragment();
    }
}
