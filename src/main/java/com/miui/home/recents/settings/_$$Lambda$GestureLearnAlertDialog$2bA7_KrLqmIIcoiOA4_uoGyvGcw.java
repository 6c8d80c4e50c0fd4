/*
 * Adapts a GestureLearnAlertDialog to DialogInterface.OnClickListener, sending each button click
 * to that dialog's _lambda$new$0$GestureLearnAlertDialog method.
 */
package com.miui.home.recents.settings;

import android.content.DialogInterface;

public final class _$$Lambda$GestureLearnAlertDialog$2bA7_KrLqmIIcoiOA4_uoGyvGcw implements DialogInterface.OnClickListener {
    /**
     * Set once by the constructor and never checked for null; a null here fails only when a click
     * arrives.
     */
    private final GestureLearnAlertDialog f$0;

    public _$$Lambda$GestureLearnAlertDialog$2bA7_KrLqmIIcoiOA4_uoGyvGcw(GestureLearnAlertDialog gestureLearnAlertDialog) {
        this.f$0 = gestureLearnAlertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog interface and button index pass through unchanged, and each click reaches the
        // target again.
        this.f$0._lambda$new$0$GestureLearnAlertDialog(dialogInterface, i);
    }
}
