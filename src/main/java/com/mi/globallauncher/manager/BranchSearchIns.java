/*
 * Holds the Branch feature switches. Three remote-config flags live only in memory, while the user
 * switches are read from and written to CommercialPref. Its checks combine both sources. Turning
 * the switch on in the India region also starts the Branch SDK.
 */
package com.mi.globallauncher.manager;

import miuix.os.Build;

public class BranchSearchIns {
    private static final BranchSearchIns sInstance = new BranchSearchIns();
    /**
     * In memory only, so it is false after every process start until setAllUserBranchEnabled runs.
     */
    private boolean mAllUserBranchEnabled;
    private boolean mQuickSearchRemoteConfigEnabled;
    private boolean mShowNewFeatureRemoteConfigEnabled;

    public static BranchSearchIns getInstance() {
        return sInstance;
    }

    public boolean isBranchOpen() {
        // All three must hold: the build flag, the remote config and the stored user switch.
        return Build.IS_MMETMA_LAUNCHER && mAllUserBranchEnabled && isBranchSwitchOn();
    }

    public boolean isBranchSwitchOn() {
        return BranchInterface.getCommercialPref().isBranchSwitchOn();
    }

    public void setBranchInitSwitchOn(boolean on, boolean isIndiaRegion) {
        BranchInterface.getCommercialPref().setBranchSwitchOn(on);
        // The switch is stored either way; the SDK starts only when it is turned on in the India
        // region.
        if (on && isIndiaRegion) {
            BranchInterface.getCommercialInit().initBranchSdk(BranchImplement.getInstance().getApplication());
        }
    }

    public boolean isBranchRemoteConfigEnabled() {
        return mAllUserBranchEnabled;
    }

    public void setAllUserBranchEnabled(boolean enabled) {
        mAllUserBranchEnabled = enabled;
    }

    public boolean isQuickSearchRemoteConfigEnabled() {
        return mQuickSearchRemoteConfigEnabled;
    }

    public void setQuickSearchRemoteConfigEnabled(boolean enabled) {
        mQuickSearchRemoteConfigEnabled = enabled;
    }

    public boolean isShowNewFeatureRemoteConfigEnabled() {
        return mShowNewFeatureRemoteConfigEnabled;
    }

    public void setShowNewFeatureRemoteConfigEnabled(boolean enabled) {
        mShowNewFeatureRemoteConfigEnabled = enabled;
    }

    public void setQuickSearchSwitchOn(boolean on) {
        BranchInterface.getCommercialPref().setQuickSearchSwitchOn(on);
    }
    private boolean mNeedToShowSearchSuggestion = true;

    public boolean needToShowSearchSuggestion() {
        return mNeedToShowSearchSuggestion;
    }

    public void setNeedToShowSearchSuggestion(boolean need) {
        mNeedToShowSearchSuggestion = need;
    }

    public com.mi.globallauncher.BranchSearchManagerBase getBranchSearchManager() {
        return new com.mi.globallauncher.BranchSearchManagerBase();
    }

    public boolean shouldShowNewFeatureForQuickSearch() {
        // True until the first search entry is recorded, and only while quick search is enabled
        // remotely.
        return isQuickSearchRemoteConfigEnabled() && !BranchInterface.getCommercialPref().isSearchEntered();
    }

    public boolean showNewFeatureTag() {
        long shownTime = BranchInterface.getCommercialPref().getShowNewFeatureTime();
        // A zero time means it was never stamped, so the tag shows. Otherwise it shows for 7 days,
        // which is 604,800,000 ms. For example, a stamp from 3 days ago gives true and one from 8
        // days ago gives false. The remote flag must be on in every case.
        return isShowNewFeatureRemoteConfigEnabled() && (shownTime == 0L || System.currentTimeMillis() - shownTime < 7L * 24 * 60 * 60 * 1000);
    }

    public void updateDrawerModeForCloudConfig() {
        BranchInterface.getCommercialPref().setUpdateDrawerModeForCloudConfig(true);
    }
    public void onFirstEnterSearch() {
        // Writes the flag only on the first entry; later calls only read it.
        if (!BranchInterface.getCommercialPref().isSearchEntered()) {
            BranchInterface.getCommercialPref().setSearchEntered();
        }
    }


    public void setBranchHasBeenOpened(boolean opened) {
        BranchInterface.getCommercialPref().setBranchHasBeenOpened(opened);
    }

    public void hideDeepViewDialog(androidx.fragment.app.FragmentManager fragmentManager) {
        // Finds the dialog by this tag and dismisses it even after the state has been saved. A
        // missing or non-dialog fragment is ignored.
        androidx.fragment.app.Fragment deepView = fragmentManager.findFragmentByTag("BranchDeepViewFragment");
        if (deepView instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) deepView).dismissAllowingStateLoss();
        }
    }
}
