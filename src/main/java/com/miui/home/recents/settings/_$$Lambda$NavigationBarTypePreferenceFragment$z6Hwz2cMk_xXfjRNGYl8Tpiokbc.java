/*
 * Wraps a NavigationBarTypePreferenceFragment as a Runnable that calls
 * _lambda$initGuidePreferences$9$NavigationBarTypePreferenceFragment each time it runs.
 */
package com.miui.home.recents.settings;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$z6Hwz2cMk_xXfjRNGYl8Tpiokbc implements Runnable {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$z6Hwz2cMk_xXfjRNGYl8Tpiokbc(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void run() {
        // No state is kept, so repeated runs make identical calls on the same fragment.
        this.f$0._lambda$initGuidePreferences$9$NavigationBarTypePreferenceFragment();
    }
}
