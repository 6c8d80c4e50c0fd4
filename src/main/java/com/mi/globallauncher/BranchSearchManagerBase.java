package com.mi.globallauncher;

import com.mi.globallauncher.manager.BranchInterface;

public class BranchSearchManagerBase {
    public boolean isBranchOpen() {
        return BranchInterface.branchSearchIns().isBranchOpen();
    }
}
