/*
 * Serves as a DialogInterface.OnClickListener for a NavBarTypeContainerPreference, forwarding
 * every click to _lambda$showDialogToSetMiuiHomeAsDefault$2$NavBarTypeContainerPreference.
 */
package com.miui.home.recents.settings;

import android.content.DialogInterface;

public final class _$$Lambda$NavBarTypeContainerPreference$xRC8XKr4JwAzzOwGzEOecvusUBk implements DialogInterface.OnClickListener {
    private final NavBarTypeContainerPreference f$0;

    public _$$Lambda$NavBarTypeContainerPreference$xRC8XKr4JwAzzOwGzEOecvusUBk(NavBarTypeContainerPreference navBarTypeContainerPreference) {
        this.f$0 = navBarTypeContainerPreference;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index go straight through, so telling the buttons apart is left to
        // the target method.
        this.f$0._lambda$showDialogToSetMiuiHomeAsDefault$2$NavBarTypeContainerPreference(dialogInterface, i);
    }
}
