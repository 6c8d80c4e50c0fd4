package io.branch.search;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Zero state result class.
 */
public class BranchZeroStateResult extends BaseSearchResult<BranchLocalAppResult> {

    @NonNull
    public final List<BranchLocalAppResult> results;

    /**
     * Constructor.
     *
     * @param _results     local search results
     * @param _sessionId  the session ID
     */
    public BranchZeroStateResult(@NonNull List<BranchLocalAppResult> _results,
                                 @NonNull String _sessionId) {
        // The same list is passed to the base class and kept here, so both refer to one list
        // object.
        super(_sessionId, _results);
        results = _results;
    }

    /**
     * Gets local search results.
     * @return local search results
     */
    @NonNull
    public List<BranchLocalAppResult> getResults() {
        return results;
    }
}
