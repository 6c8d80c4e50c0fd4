/*
 * Builds a Function around a stored Supplier, not a fragment instance, and apply calls the static
 * NavigationBarTypePreferenceFragment._lambda$asyncSetCheckboxPreferenceCheckedStatus$20.
 */
package com.miui.home.recents.settings;

import java.util.function.Function;
import java.util.function.Supplier;

public final class _$$Lambda$NavigationBarTypePreferenceFragment$HuWXNY0YIrcF_WWkZFHdWnH4LeY implements Function {
    private final Supplier f$0;

    public _$$Lambda$NavigationBarTypePreferenceFragment$HuWXNY0YIrcF_WWkZFHdWnH4LeY(Supplier supplier) {
        this.f$0 = supplier;
    }

    @Override
    public final Object apply(Object obj) {
        // The supplier is passed on rather than invoked here, and the argument must be null to
        // survive the Void cast.
        return NavigationBarTypePreferenceFragment._lambda$asyncSetCheckboxPreferenceCheckedStatus$20(this.f$0, (Void) obj);
    }
}
