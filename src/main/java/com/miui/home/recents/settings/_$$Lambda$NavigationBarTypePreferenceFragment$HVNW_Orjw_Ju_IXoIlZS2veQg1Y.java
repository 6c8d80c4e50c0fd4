/*
 * Makes a NavigationBarTypePreferenceFragment usable as a Function by delegating apply to
 * _lambda$updatePreferenceVisibility$13$NavigationBarTypePreferenceFragment and returning its
 * result.
 */
package com.miui.home.recents.settings;

import java.util.function.Function;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$HVNW_Orjw_Ju_IXoIlZS2veQg1Y implements Function {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$HVNW_Orjw_Ju_IXoIlZS2veQg1Y(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final Object apply(Object obj) {
        // Only null passes a cast to Void, so callers must apply this with a null argument or get
        // ClassCastException.
        return this.f$0._lambda$updatePreferenceVisibility$13$NavigationBarTypePreferenceFragment((Void) obj);
    }
}
