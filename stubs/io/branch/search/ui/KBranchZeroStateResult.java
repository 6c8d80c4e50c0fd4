// Stands in for the Branch search SDK's zero state result (missing core of the vendor SDK).
package io.branch.search.ui;

import io.branch.search.BranchLocalAppResult;

import java.util.List;

public class KBranchZeroStateResult {
    private final List<BranchLocalAppResult> mItems;

    public KBranchZeroStateResult(List<BranchLocalAppResult> items) {
        mItems = items;
    }

    public List<BranchLocalAppResult> getItems() {
        return mItems;
    }
}
