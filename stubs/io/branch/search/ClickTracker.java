// Stands in for the Branch search SDK's click tracker (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickTracker {
    private final BranchCore mCore;

    public ClickTracker(BranchCore core) {
        mCore = core;
    }

    public void track(BranchClick click) {
        try {
            mCore.trackEvent("click", new JSONObject().put("session_id", click.sessionId).put("request_id", click.requestId)
                    .put("timestamp", click.timestamp).put("package_name", click.packageName)
                    .put("result_id", click.resultId).put("entity_id", click.entityId), false);
        } catch (JSONException e) {
            mCore.errorReporter.report("ClickTracker.track", e);
        }
    }
}
