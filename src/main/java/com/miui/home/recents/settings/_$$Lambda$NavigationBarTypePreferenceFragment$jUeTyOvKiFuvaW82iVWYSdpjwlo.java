/*
 * Wraps a NavigationBarTypePreferenceFragment as a Runnable whose run calls
 * _lambda$initGuidePreferences$8$NavigationBarTypePreferenceFragment.
 */
package com.miui.home.recents.settings;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$jUeTyOvKiFuvaW82iVWYSdpjwlo implements Runnable {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$jUeTyOvKiFuvaW82iVWYSdpjwlo(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void run() {
        // Nothing guards against repeats, so every run makes the call again on the stored
        // fragment.
        this.f$0._lambda$initGuidePreferences$8$NavigationBarTypePreferenceFragment();
    }
}
