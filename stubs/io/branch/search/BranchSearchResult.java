// Stands in for the Branch search SDK's remote search result (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

public class BranchSearchResult extends BaseSearchResult<BranchAppResult> {
    private final BranchSearchRequest mRequest;

    public BranchSearchResult(BranchSearchRequest request, String requestId, String sessionId, List<BranchAppResult> results) {
        super(sessionId, results, requestId);
        mRequest = request;
    }

    public BranchSearchRequest getBranchSearchRequest() {
        return mRequest;
    }

    public static Pair<BranchSearchResult, LocalQueryResponse> fromJson(BranchSearchRequest request, JSONObject json) {
        String requestId = json.optString("request_id");
        LocalQueryResponse response = new LocalQueryResponse(request.getQuery(), requestId);
        List<BranchAppResult> results = new ArrayList<>();
        JSONArray array = json.optJSONArray("results");
        for (int i = 0; array != null && i < array.length(); i++) {
            BranchAppResult app = new BranchAppResult(requestId, i, array.optJSONObject(i));
            Iterator<BranchLinkResult> links = app.getLinks().iterator();
            while (links.hasNext()) {
                if (!links.next().validate(response)) {
                    links.remove();
                }
            }
            if (app.getLinks().isEmpty()) {
                response.rejectResult(app, "no valid links");
            } else {
                results.add(app);
            }
        }
        BranchCore core = BranchCore.getCore();
        return new Pair<>(new BranchSearchResult(request, requestId, core != null ? core.session.getSessionId() : null, results), response);
    }
}
