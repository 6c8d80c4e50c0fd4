/*
 * Exposes a NavigationBarTypePreferenceFragment as a Supplier whose get returns
 * _lambda$updateSettingPreferencesCheckedState$15$NavigationBarTypePreferenceFragment's result.
 */
package com.miui.home.recents.settings;

import java.util.function.Supplier;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$VWAiI4eJ3blTuUvI6BMaRszh8o0 implements Supplier {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$VWAiI4eJ3blTuUvI6BMaRszh8o0(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final Object get() {
        // The result is recomputed on every get, since this adapter stores only the fragment and
        // never the value.
        return this.f$0._lambda$updateSettingPreferencesCheckedState$15$NavigationBarTypePreferenceFragment();
    }
}
