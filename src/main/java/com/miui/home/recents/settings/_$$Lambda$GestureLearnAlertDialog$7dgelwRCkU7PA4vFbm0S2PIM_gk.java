/*
 * Routes each click of a DialogInterface.OnClickListener to _lambda$new$1$GestureLearnAlertDialog
 * on the GestureLearnAlertDialog given at construction.
 */
package com.miui.home.recents.settings;

import android.content.DialogInterface;

public final class _$$Lambda$GestureLearnAlertDialog$7dgelwRCkU7PA4vFbm0S2PIM_gk implements DialogInterface.OnClickListener {
    private final GestureLearnAlertDialog f$0;

    public _$$Lambda$GestureLearnAlertDialog$7dgelwRCkU7PA4vFbm0S2PIM_gk(GestureLearnAlertDialog gestureLearnAlertDialog) {
        this.f$0 = gestureLearnAlertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both arguments reach the target as received, with no filtering here by which button was
        // pressed.
        this.f$0._lambda$new$1$GestureLearnAlertDialog(dialogInterface, i);
    }
}
