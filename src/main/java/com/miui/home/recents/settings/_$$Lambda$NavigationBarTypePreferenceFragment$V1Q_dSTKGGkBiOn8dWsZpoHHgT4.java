/*
 * Exposes a NavigationBarTypePreferenceFragment as a Supplier whose get returns the result of
 * _lambda$updateSettingPreferencesCheckedState$16$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Supplier;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$V1Q_dSTKGGkBiOn8dWsZpoHHgT4 implements Supplier {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$V1Q_dSTKGGkBiOn8dWsZpoHHgT4(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every get calls the target again and may return a different value
        // each time.
        return this.f$0._lambda$updateSettingPreferencesCheckedState$16$NavigationBarTypePreferenceFragment();
    }
}
