/*
 * A Runnable that, when run, asks the stored all-apps indicator to play its drawer bounce
 * animation, so it can be posted or delayed.
 */
package com.mi.globallauncher;

public final class BranchAllAppsIndicatorBounceRunnable implements Runnable {
    private final BranchAllAppsIndicator indicator;

    public BranchAllAppsIndicatorBounceRunnable(BranchAllAppsIndicator allAppsIndicator) {
        this.indicator = allAppsIndicator;
    }

    @Override
    public final void run() {
        indicator.runDrawerBounceAnimation();
    }
}
