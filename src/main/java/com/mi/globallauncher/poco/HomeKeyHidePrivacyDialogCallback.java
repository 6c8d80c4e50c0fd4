/*
 * Dialog callback that reacts to the home key by asking the guide dialog util it was given to hide
 * the branch privacy dialog on reset.
 */
package com.mi.globallauncher.poco;

import com.mi.globallauncher.view.GeneralDialog;

public final class HomeKeyHidePrivacyDialogCallback implements GeneralDialog.GeneralDialogCallBack {
    private final PocoBranchSearchGuideDialogUtil util;
    public HomeKeyHidePrivacyDialogCallback(PocoBranchSearchGuideDialogUtil util) {
        this.util = util;
    }
    public final void onHomeKeyPressed() {
        util.hideBranchPrivacyDialogOnReset();
    }
}
