/*
 * Wraps a NavigationBarTypePreferenceFragment as a Runnable whose run calls
 * _lambda$initGuidePreferences$10$NavigationBarTypePreferenceFragment on it.
 */
package com.miui.home.recents.settings;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$0r4vc6IQNzLOCoTS5LQ_nbV4Ua8 implements Runnable {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$0r4vc6IQNzLOCoTS5LQ_nbV4Ua8(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void run() {
        // Each run repeats the call, and nothing here stops the target from running more than
        // once.
        this.f$0._lambda$initGuidePreferences$10$NavigationBarTypePreferenceFragment();
    }
}
