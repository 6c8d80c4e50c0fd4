/*
 * Turns a NavBarTypeContainerPreference into a Consumer of GestureLearnAlertDialog.DismissStatus
 * values, forwarding each one to
 * _lambda$showDialogToGestureTutorial$4$NavBarTypeContainerPreference.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$NavBarTypeContainerPreference$jJnuarjaIvNM0WMOTqsOMPSJ5Pc implements Consumer {
    private final NavBarTypeContainerPreference f$0;

    public _$$Lambda$NavBarTypeContainerPreference$jJnuarjaIvNM0WMOTqsOMPSJ5Pc(NavBarTypeContainerPreference navBarTypeContainerPreference) {
        this.f$0 = navBarTypeContainerPreference;
    }

    @Override
    public final void accept(Object obj) {
        // Because the Consumer is raw, the DismissStatus type is checked only here at run time,
        // and a value of another type throws ClassCastException.
        this.f$0._lambda$showDialogToGestureTutorial$4$NavBarTypeContainerPreference((GestureLearnAlertDialog.DismissStatus) obj);
    }
}
