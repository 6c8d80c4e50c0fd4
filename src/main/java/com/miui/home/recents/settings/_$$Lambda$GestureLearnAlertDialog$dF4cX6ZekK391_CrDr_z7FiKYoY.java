/*
 * Lets a GestureLearnAlertDialog serve as a DialogInterface.OnDismissListener by forwarding each
 * dismissal to _lambda$new$2$GestureLearnAlertDialog.
 */
package com.miui.home.recents.settings;

import android.content.DialogInterface;

public final class _$$Lambda$GestureLearnAlertDialog$dF4cX6ZekK391_CrDr_z7FiKYoY implements DialogInterface.OnDismissListener {
    private final GestureLearnAlertDialog f$0;

    public _$$Lambda$GestureLearnAlertDialog$dF4cX6ZekK391_CrDr_z7FiKYoY(GestureLearnAlertDialog gestureLearnAlertDialog) {
        this.f$0 = gestureLearnAlertDialog;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal, whatever caused it, and hands over the dismissed dialog
        // interface unchanged.
        this.f$0._lambda$new$2$GestureLearnAlertDialog(dialogInterface);
    }
}
