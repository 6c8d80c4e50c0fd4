/*
 * Adapts a NavigationPositionContainerPreference to a raw Consumer whose accept forwards each
 * value to _lambda$initCheckedBox$1$NavigationPositionContainerPreference.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavigationPositionContainerPreference$SeG6w8_R1tT4f9jtHPH__QDcsws implements Consumer {
    private final NavigationPositionContainerPreference f$0;

    public _$$Lambda$NavigationPositionContainerPreference$SeG6w8_R1tT4f9jtHPH__QDcsws(NavigationPositionContainerPreference navigationPositionContainerPreference) {
        this.f$0 = navigationPositionContainerPreference;
    }

    @Override
    public final void accept(Object obj) {
        // Only an Integer or null gets past this cast, and any other type throws
        // ClassCastException before the target runs.
        this.f$0._lambda$initCheckedBox$1$NavigationPositionContainerPreference((Integer) obj);
    }
}
