/*
 * Exposes a NavBarTypeContainerPreference as a raw Consumer that hands each accepted value to
 * _lambda$updateFullScreenViewAnim$1$NavBarTypeContainerPreference.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavBarTypeContainerPreference$GH2dJW4oJTROsOX5X27N72tGpso implements Consumer {
    private final NavBarTypeContainerPreference f$0;

    public _$$Lambda$NavBarTypeContainerPreference$GH2dJW4oJTROsOX5X27N72tGpso(NavBarTypeContainerPreference navBarTypeContainerPreference) {
        this.f$0 = navBarTypeContainerPreference;
    }

    @Override
    public final void accept(Object obj) {
        // The value must be a Boolean or null; any other type fails this cast with
        // ClassCastException before the target runs.
        this.f$0._lambda$updateFullScreenViewAnim$1$NavBarTypeContainerPreference((Boolean) obj);
    }
}
