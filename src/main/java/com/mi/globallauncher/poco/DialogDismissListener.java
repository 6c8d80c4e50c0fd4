/*
 * Turns a dialog's dismiss event into a call on the guide dialog util, handing over the same
 * dialog instance that was dismissed.
 */
package com.mi.globallauncher.poco;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    private final PocoBranchSearchGuideDialogUtil util;
    public DialogDismissListener(PocoBranchSearchGuideDialogUtil util) {
        this.util = util;
    }
    public final void onDismiss(DialogInterface dialog) {
        util.onGuideDismissed(dialog);
    }
}
