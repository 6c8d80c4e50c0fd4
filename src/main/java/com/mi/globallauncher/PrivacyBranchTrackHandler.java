package com.mi.globallauncher;

import com.mi.globallauncher.manager.BranchInterface;

public class PrivacyBranchTrackHandler {
    private static final PrivacyBranchTrackHandler sInstance = new PrivacyBranchTrackHandler();

    public static PrivacyBranchTrackHandler getInstance() {
        return sInstance;
    }

    public boolean isTrackingEnabled() {
        return BranchInterface.getCommercialPref().isBranchSwitchOn();
    }
}
