/*
 * Dialog callback that reacts to the home key by dismissing the branch search guide through the
 * guide dialog util it was given.
 */
package com.mi.globallauncher.poco;

import com.mi.globallauncher.view.GeneralDialog;

public final class HomeKeyDismissGuideCallback implements GeneralDialog.GeneralDialogCallBack {
    private final PocoBranchSearchGuideDialogUtil util;
    public HomeKeyDismissGuideCallback(PocoBranchSearchGuideDialogUtil util) {
        this.util = util;
    }
    public final void onHomeKeyPressed() {
        util.dismissBranchSearchGuide();
    }
}
