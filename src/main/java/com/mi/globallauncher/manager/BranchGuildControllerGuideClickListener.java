/*
 * Reacts to the agree and close buttons of the Branch search guide view for one guide type, which
 * is fixed at construction. It writes Branch search preferences through BranchInterface and tells
 * the owning BranchGuildController to hide, re-show or follow up on the guide. Only guide types 1
 * and 4 change Branch state. The close button hides the guide for every type and always reports a
 * close event to the analytics collector.
 */
package com.mi.globallauncher.manager;

import com.mi.globallauncher.util.BranchSwitchController;
import com.mi.globallauncher.view.BranchSearchGuide;
import com.miui.privacy.track.SensorsAnalyticsCollector;

class BranchGuildControllerGuideClickListener implements BranchSearchGuide.BranchGuideViewClickListener {
    final int guideType;
    final BranchGuildController controller;

    BranchGuildControllerGuideClickListener(BranchGuildController branchGuildController, int i) {
        this.controller = branchGuildController;
        this.guideType = i;
    }

    @Override
    public void onAgreeBtnClicked() {
        // Agree does nothing once the controller's view is gone, so a click after teardown writes
        // no preference.
        if (this.controller.getView() != null) {
            if (this.guideType == 1) {
                if (!BranchInterface.branchSearchIns().isBranchOpen()) {
                    // With Branch still closed, guide type 1 only shows the reload snack; the
                    // guide stays up and nothing is saved.
                    BranchGuildController.popupReloadSnack(this.controller);
                } else {
                    // The guide is hidden before the flags and the init switch are written, and
                    // shown again only after them.
                    this.controller.hideBranchSearchGuideView();
                    BranchInterface.getCommercialPref().setGuildType1AlreadyShow(true);
                    BranchInterface.branchSearchIns().setBranchInitSwitchOn(true, BranchSwitchController.isIndiaRegion());
                    BranchInterface.branchSearchIns().setBranchHasBeenOpened(true);
                    this.controller.showBranchSearchGuideView();
                }
            } else if (this.guideType == 4) {
                BranchInterface.branchSearchIns().setBranchHasBeenOpened(true);
                this.controller.hideBranchSearchGuideView();
                this.controller.handleAfterBranchSearchGuideViewHide();
            }
        }
    }

    @Override
    public void onCloseBtnClicked() {
        this.controller.hideBranchSearchGuideView();
        if (this.guideType == 4) {
            BranchInterface.branchSearchIns().setBranchHasBeenOpened(true);
        }
        // The follow-up after hiding runs only while the apps view is visible; the close event
        // below is tracked either way.
        if (BranchGuildController.getLauncherCallBack(this.controller).appsViewVisibility()) {
            this.controller.handleAfterBranchSearchGuideViewHide();
        }
        SensorsAnalyticsCollector.trackBranchSearchGuideClose();
    }
}
