/*
 * Carries a single branch search hint flag, fixed at construction and read back through its
 * getter.
 */
package com.mi.globallauncher.messages;

public class BranchSwitchChangeMessage {

    private boolean branchSearchHint;

    public BranchSwitchChangeMessage(boolean branchSearchHint) {
        this.branchSearchHint = branchSearchHint;
    }

    public boolean isBranchSearchHint() {
        return branchSearchHint;
    }
}
