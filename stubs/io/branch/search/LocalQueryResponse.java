// Stands in for the Branch search SDK's response builder of one query (rejections and validation failures) (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalQueryResponse {
    private final String mQuery;
    private final String mRequestId;
    private final JSONArray mRejections = new JSONArray();
    private boolean mCompleted;
    private java.util.List<BranchAppStoreLinkSearchResult> mAppStoreResults = new java.util.ArrayList<>();

    public LocalQueryResponse(String query, String requestId) {
        mQuery = query;
        mRequestId = requestId;
    }

    public String getQuery() {
        return mQuery;
    }

    public String getRequestId() {
        return mRequestId;
    }

    private void reject(String kind, String id, String reason) {
        try {
            mRejections.put(new JSONObject().put("kind", kind).put("id", id).put("reason", reason));
        } catch (JSONException e) {
            Logger.logException("LocalQueryResponse.reject", e);
        }
    }

    public void reportFailure(BranchBaseLinkResult link, String reason) {
        reject("link", link.entity_id, reason);
    }

    public void rejectResult(BranchBaseAppResult<?> result, String reason) {
        reject("app", result.getPackageName(), reason);
    }

    public void removeResult(BranchBaseAppResult<?> result) {
        reject("app", result.getPackageName(), "removed");
    }

    public void rejectLink(BranchBaseLinkResult link, String reason) {
        reject("link", link.entity_id, reason);
    }

    public java.util.List<BranchAppStoreLinkSearchResult> getAppStoreResults() {
        return mAppStoreResults;
    }

    public void setAppStoreResults(java.util.List<BranchAppStoreLinkSearchResult> results) {
        mAppStoreResults = results;
    }

    public void complete() {
        if (mCompleted) {
            return;
        }
        mCompleted = true;
        BranchCore core = BranchCore.getCore();
        if (core != null && mRejections.length() > 0) {
            try {
                core.trackEvent("rejections", new JSONObject().put("request_id", mRequestId).put("rejections", mRejections), false);
            } catch (JSONException e) {
                core.errorReporter.report("LocalQueryResponse.complete", e);
            }
        }
    }

    public void release() {
        complete();
    }
}
