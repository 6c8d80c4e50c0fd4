// Stands in for the Branch search SDK's error reporter (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONObject;

public class ErrorReporter {
    private final BranchCore mCore;

    public ErrorReporter(BranchCore core) {
        mCore = core;
    }

    public void report(String where, Exception e) {
        Logger.logException(where, e);
        mCore.trackEvent("sdk_errors", new JSONObject(java.util.Collections.singletonMap("where", where)), false);
    }
}
