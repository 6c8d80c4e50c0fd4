// Stands in for the Branch search SDK's candidate row of a local app result (missing core of the vendor SDK).
package io.branch.search;

public class LocalAppResultCandidate {
    private final BranchLocalAppResult mResult;
    public final String metadata;

    public LocalAppResultCandidate(BranchLocalAppResult result, String metadata) {
        mResult = result;
        this.metadata = metadata;
    }

    public BranchLocalAppResult getResult() {
        return mResult;
    }

    public boolean isValidFor(ResultType resultType) {
        return mResult.getResultType() == resultType;
    }
}
