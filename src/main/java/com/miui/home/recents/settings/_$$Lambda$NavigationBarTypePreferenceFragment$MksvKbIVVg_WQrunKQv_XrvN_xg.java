/*
 * Wraps a NavigationBarTypePreferenceFragment as a raw Consumer whose accept forwards to
 * _lambda$initSettingPreferences$2$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$MksvKbIVVg_WQrunKQv_XrvN_xg implements Consumer {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$MksvKbIVVg_WQrunKQv_XrvN_xg(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void accept(Object obj) {
        // The value is passed uncast, so no type check happens at this point and the target
        // receives whatever was accepted.
        this.f$0._lambda$initSettingPreferences$2$NavigationBarTypePreferenceFragment(obj);
    }
}
