/*
 * Lets a NavigationBarTypePreferenceFragment act as a raw Consumer that hands each value to
 * _lambda$initSettingPreferences$3$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$gHwDIH2Vrnqj_Zym2iVwAQKgM_c implements Consumer {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$gHwDIH2Vrnqj_Zym2iVwAQKgM_c(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value goes through uncast as an Object, so no type check is made before the target
        // runs.
        this.f$0._lambda$initSettingPreferences$3$NavigationBarTypePreferenceFragment(obj);
    }
}
