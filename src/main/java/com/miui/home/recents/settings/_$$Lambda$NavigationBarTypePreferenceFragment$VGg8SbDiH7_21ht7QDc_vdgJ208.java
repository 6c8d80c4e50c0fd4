/*
 * Wraps a NavigationBarTypePreferenceFragment as a Runnable that calls
 * _lambda$initGuidePreferences$6$NavigationBarTypePreferenceFragment whenever it runs.
 */
package com.miui.home.recents.settings;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$VGg8SbDiH7_21ht7QDc_vdgJ208 implements Runnable {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$VGg8SbDiH7_21ht7QDc_vdgJ208(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void run() {
        // No state is kept between runs, so each run makes the same call on the same fragment.
        this.f$0._lambda$initGuidePreferences$6$NavigationBarTypePreferenceFragment();
    }
}
