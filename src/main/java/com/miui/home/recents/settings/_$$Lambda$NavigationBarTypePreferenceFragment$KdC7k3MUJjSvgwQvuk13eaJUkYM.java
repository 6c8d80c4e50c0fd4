/*
 * Lets a NavigationBarTypePreferenceFragment act as a raw Consumer that forwards each value to
 * _lambda$initSettingPreferences$1$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$KdC7k3MUJjSvgwQvuk13eaJUkYM implements Consumer {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$KdC7k3MUJjSvgwQvuk13eaJUkYM(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void accept(Object obj) {
        // No cast is applied, so a value of any type, or null, reaches the target as a plain
        // Object.
        this.f$0._lambda$initSettingPreferences$1$NavigationBarTypePreferenceFragment(obj);
    }
}
