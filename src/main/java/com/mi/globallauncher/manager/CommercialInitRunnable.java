/*
 * Wraps a deferred call to CommercialInit.doInitBranchSdk. The flag and the Branch configuration
 * are captured at construction, so whichever thread or queue runs it passes exactly those values.
 */
package com.mi.globallauncher.manager;

import io.branch.search.BranchConfiguration;

public final class CommercialInitRunnable implements Runnable {

    private final CommercialInit init;
    private final boolean flag;
    private final BranchConfiguration configuration;

    public CommercialInitRunnable(CommercialInit init, boolean z, BranchConfiguration branchConfiguration) {
        this.init = init;
        this.flag = z;
        this.configuration = branchConfiguration;
    }

    @Override
    public final void run() {
        init.doInitBranchSdk(flag, configuration);
    }
}
