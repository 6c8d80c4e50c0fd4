/*
 * Adapts a Consumer to Preference.OnPreferenceChangeListener, handing it to the static
 * NavigationBarTypePreferenceFragment._lambda$initCheckboxPreferenceItem$12 together with the
 * preference and its new value.
 */
package com.miui.home.recents.settings;

import androidx.preference.Preference;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$V5SgPtGcaA7634j9gWrHhwBeOiY implements Preference.OnPreferenceChangeListener {
    private final Consumer f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$V5SgPtGcaA7634j9gWrHhwBeOiY(Consumer consumer) {
        this.f$0 = consumer;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // This boolean comes straight from the static method, and under the androidx Preference
        // contract, true lets the new value be saved while false rejects it.
        return NavigationBarTypePreferenceFragment._lambda$initCheckboxPreferenceItem$12(this.f$0, preference, obj);
    }
}
