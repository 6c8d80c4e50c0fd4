/*
 * Adapts a NavigationBarTypePreferenceFragment to a raw Consumer that forwards each value to
 * _lambda$updatePreferenceVisibility$14$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$ZTlHduzUyWiRfJ2hV3rhD2aZTPA implements Consumer {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$ZTlHduzUyWiRfJ2hV3rhD2aZTPA(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be a Boolean or null, and other types throw ClassCastException at this
        // cast.
        this.f$0._lambda$updatePreferenceVisibility$14$NavigationBarTypePreferenceFragment((Boolean) obj);
    }
}
