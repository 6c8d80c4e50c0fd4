// Stands in for the Branch search SDK's zero state events (missing core of the vendor SDK).
package io.branch.search.ui;

import io.branch.search.BranchError;

public interface KBranchZeroStateEvents {
    void onBranchZeroStateResult(KBranchZeroStateResult result);

    void onBranchZeroStateError(BranchError error);
}
