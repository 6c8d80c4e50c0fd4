/*
 * Dialog dismiss listener bound to one SlideUpDownTipsController; each dismissal passes the
 * dismissed DialogInterface to the controller's
 * _lambda$createInternationalTipsDialog$5$SlideUpDownTipsController method, and nothing else is
 * stored.
 */
package com.miui.home.launcher;

import android.content.DialogInterface;

public final class _$$Lambda$SlideUpDownTipsController$Q5kJjm5Fh7kx9utbFuKotIkBil8 implements DialogInterface.OnDismissListener {
    private final SlideUpDownTipsController f$0;

    public _$$Lambda$SlideUpDownTipsController$Q5kJjm5Fh7kx9utbFuKotIkBil8(SlideUpDownTipsController slideUpDownTipsController) {
        this.f$0 = slideUpDownTipsController;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        this.f$0._lambda$createInternationalTipsDialog$5$SlideUpDownTipsController(dialogInterface);
    }
}
