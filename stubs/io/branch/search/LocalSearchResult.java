// Stands in for the Branch search SDK's ad candidate row of the on-device auction (missing core of the vendor SDK).
package io.branch.search;

import android.text.TextUtils;

public class LocalSearchResult {
    private final BranchLocalAppResult mResult;
    public final int adPosition;
    public final boolean canShowAlone;
    public final String metadata;
    public final String extra;

    public LocalSearchResult(BranchLocalAppResult result, int adPosition, boolean canShowAlone, String metadata,
                             String alwaysRemoveWith, BranchCore core) {
        mResult = result;
        this.adPosition = adPosition;
        this.canShowAlone = canShowAlone;
        this.metadata = metadata;
        extra = alwaysRemoveWith != null && Util.isAppInstalled(core.getContext(), alwaysRemoveWith)
                ? "removed with installed " + alwaysRemoveWith : null;
    }

    public BranchLocalAppResult getResult() {
        return mResult;
    }

    public boolean isRejected() {
        return extra != null;
    }

    public boolean hasValidImage(ResultType resultType) {
        return mResult.getResultType() == resultType && !TextUtils.isEmpty(mResult.getImageUrl());
    }
}
