/*
 * Wraps a NavigationBarTypePreferenceFragment as a Runnable that calls the static
 * _lambda$RECvCXdbFcKlXgAR6TOpnn2cBEA with the stored fragment.
 */
package com.miui.home.recents.settings;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$RECvCXdbFcKlXgAR6TOpnn2cBEA implements Runnable {
    private final NavigationBarTypePreferenceFragment f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$RECvCXdbFcKlXgAR6TOpnn2cBEA(NavigationBarTypePreferenceFragment navigationBarTypePreferenceFragment) {
        this.f$0 = navigationBarTypePreferenceFragment;
    }

    @Override
    public final void run() {
        // The fragment is an argument to a static method here, not the receiver of an instance
        // call.
        NavigationBarTypePreferenceFragment._lambda$RECvCXdbFcKlXgAR6TOpnn2cBEA(this.f$0);
    }
}
