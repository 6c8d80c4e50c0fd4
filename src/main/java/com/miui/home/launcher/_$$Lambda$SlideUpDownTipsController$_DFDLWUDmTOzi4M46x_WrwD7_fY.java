/*
 * Dialog click listener holding a SlideUpDownTipsController, an ICallBack and a boolean, all fixed
 * at construction, and forwarding them on every click.
 */
package com.miui.home.launcher;

import android.content.DialogInterface;

public final class _$$Lambda$SlideUpDownTipsController$_DFDLWUDmTOzi4M46x_WrwD7_fY implements DialogInterface.OnClickListener {
    private final SlideUpDownTipsController f$0;
    private final SlideUpDownTipsController.ICallBack f$1;
    private final boolean f$2;

    public _$$Lambda$SlideUpDownTipsController$_DFDLWUDmTOzi4M46x_WrwD7_fY(SlideUpDownTipsController slideUpDownTipsController, SlideUpDownTipsController.ICallBack iCallBack, boolean flag) {
        this.f$0 = slideUpDownTipsController;
        this.f$1 = iCallBack;
        this.f$2 = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Order is the captured callback, the captured flag, then the dialog and the button int
        // supplied by the click.
        this.f$0._lambda$createInternationalTipsDialog$3$SlideUpDownTipsController(this.f$1, this.f$2, dialogInterface, i);
    }
}
