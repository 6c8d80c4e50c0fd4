/*
 * Wraps a NavBarTypeContainerPreference as a Function whose apply calls
 * _lambda$updateFullScreenViewAnim$0$NavBarTypeContainerPreference and returns its result.
 */
package com.miui.home.recents.settings;

import java.util.function.Function;

public final class _$$Lambda$NavBarTypeContainerPreference$6bJyeLXyWQesLQ1Bjq0wsSlpftc implements Function {
    private final NavBarTypeContainerPreference f$0;

    public _$$Lambda$NavBarTypeContainerPreference$6bJyeLXyWQesLQ1Bjq0wsSlpftc(NavBarTypeContainerPreference navBarTypeContainerPreference) {
        this.f$0 = navBarTypeContainerPreference;
    }

    @Override
    public final Object apply(Object obj) {
        // Void has no instances, so this cast succeeds only for null; any non-null argument throws
        // ClassCastException.
        return this.f$0._lambda$updateFullScreenViewAnim$0$NavBarTypeContainerPreference((Void) obj);
    }
}
