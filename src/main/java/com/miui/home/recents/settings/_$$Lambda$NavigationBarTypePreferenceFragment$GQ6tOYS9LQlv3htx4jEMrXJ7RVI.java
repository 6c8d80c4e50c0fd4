/*
 * Adapts a NavigationBarTypePreferenceFragment to a raw Consumer, passing each accepted value to
 * _lambda$updateNavigationPosition$24$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$GQ6tOYS9LQlv3htx4jEMrXJ7RVI implements Consumer {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$GQ6tOYS9LQlv3htx4jEMrXJ7RVI(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void accept(Object obj) {
        // Accepts only an Integer or null, because any other type throws ClassCastException at
        // this cast.
        this.f$0._lambda$updateNavigationPosition$24$NavigationBarTypePreferenceFragment((Integer) obj);
    }
}
