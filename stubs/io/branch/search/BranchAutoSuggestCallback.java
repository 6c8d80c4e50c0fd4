// Stands in for the Branch search SDK's callback form of the auto-suggest events (missing core of the vendor SDK).
package io.branch.search;

import java.util.concurrent.Executor;

public abstract class BranchAutoSuggestCallback implements IBranchAutoSuggestEvents {
    public abstract Executor getExecutor();

    public abstract void onSuccess(BranchAutoSuggestResult result);

    public abstract void onFailure(Throwable throwable);

    @Override
    public void onBranchAutoSuggestResult(final BranchAutoSuggestResult result) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    @Override
    public void onBranchAutoSuggestError(final BranchSearchError error) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                onFailure(new Exception(error.toString()));
            }
        });
    }
}
