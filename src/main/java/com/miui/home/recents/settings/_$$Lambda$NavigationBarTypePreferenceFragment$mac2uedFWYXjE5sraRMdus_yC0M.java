/*
 * Adapts a NavigationBarTypePreferenceFragment to a raw Consumer that forwards each value to
 * _lambda$initSettingPreferences$0$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$mac2uedFWYXjE5sraRMdus_yC0M implements Consumer {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$mac2uedFWYXjE5sraRMdus_yC0M(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void accept(Object obj) {
        // No cast is applied, so any object, including null, reaches the target as it was
        // accepted.
        this.f$0._lambda$initSettingPreferences$0$NavigationBarTypePreferenceFragment(obj);
    }
}
