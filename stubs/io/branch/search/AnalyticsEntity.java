// Stands in for the Branch search SDK's base of results reported to analytics (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AnalyticsEntity {
    protected final String apiName;
    protected final String requestId;
    protected final int resultId;
    protected String sessionId;

    public AnalyticsEntity(String apiName, String requestId, Integer resultId) {
        this.apiName = apiName;
        this.requestId = requestId;
        this.resultId = resultId != null ? resultId : 0;
        BranchCore core = BranchCore.getCore();
        this.sessionId = core != null ? core.session.getSessionId() : null;
    }

    public String getApiName() {
        return apiName;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getResultId() {
        return resultId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getImpressionId() {
        return getImpressionJson().toString().hashCode();
    }

    public JSONObject getClickJson() {
        return getImpressionJson();
    }

    public JSONObject getImpressionJson() {
        JSONObject json = new JSONObject();
        AnalyticsJson.putImpression(this, json, "request_id", requestId);
        AnalyticsJson.putImpression(this, json, "result_id", resultId);
        return json;
    }

    public JSONObject getParseJson() {
        return getImpressionJson();
    }

    public JSONObject getRemovalJson(String closeReason) {
        JSONObject json = getImpressionJson();
        AnalyticsJson.putRemoval(this, json, "reason", closeReason);
        return json;
    }

    public UnifiedEntity prepareUnifiedEntity() {
        return new UnifiedEntity(requestId, resultId, null, null, null, null, System.currentTimeMillis());
    }

    public static class Encounter {
        public final float visibility;
        public final long startTime;
        public long endTime = -1;

        public Encounter(float visibility, long startTime) {
            this.visibility = visibility;
            this.startTime = startTime;
        }

        public boolean isEnded() {
            return endTime != -1;
        }

        public void end(long time) {
            endTime = time;
        }

        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("area", visibility).put("start_time", startTime).put("end_time", endTime);
        }
    }
}
