/*
 * Static entry points to the commercial singletons, so callers reach each one through this
 * interface instead of its class. Each accessor only forwards to that class's getInstance.
 * branchSearchIns and getBranchStatic return the same BranchSearchIns object.
 */
package com.mi.globallauncher.manager;

import com.mi.globallauncher.branchInterface.IBranchSearchAlgorithm;

public interface BranchInterface {
    static BranchSearchIns branchSearchIns() {
        return BranchSearchIns.getInstance();
    }

    static CommercialPref getCommercialPref() {
        return CommercialPref.getInstance();
    }

    static CommercialInit getCommercialInit() {
        return CommercialInit.getInstance();
    }

    static IBranchSearchAlgorithm getBranchSearchAlgorithm() {
        return BranchSearchAlgorithmImpl.getInstance();
    }

    static com.mi.globallauncher.branchInterface.IBranchSearchResultUtils getBranchSearchResultUtils() {
        return BranchSearchResultUtils.getInstance();
    }

    static com.mi.globallauncher.poco.IPocoBranchSearchGuideManager getPocoBranchSearchManager() {
        return com.mi.globallauncher.poco.PocoBranchSearchGuideDialogUtil.getInstance();
    }
    static BranchGuildController getBranchGuildController() {
        return BranchGuildController.getInstance();
    }

    static BranchSearchIns getBranchStatic() {
        return BranchSearchIns.getInstance();
    }

    static com.mi.globallauncher.PrivacyBranchTrackHandler getBranchHandler() {
        return com.mi.globallauncher.PrivacyBranchTrackHandler.getInstance();
    }
}
