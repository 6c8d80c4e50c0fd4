// Stands in for the Branch search SDK's auto-suggest result (missing core of the vendor SDK).
package io.branch.search;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BranchAutoSuggestResult {
    private final String mRequestId;
    private List<BranchAutoSuggestion> mSuggestions;

    public BranchAutoSuggestResult(String requestId, List<BranchAutoSuggestion> suggestions) {
        mRequestId = requestId;
        mSuggestions = suggestions;
    }

    public static BranchAutoSuggestResult fromJson(JSONObject json) {
        List<BranchAutoSuggestion> suggestions = new ArrayList<>();
        JSONArray array = json.optJSONArray("results");
        for (int i = 0; array != null && i < array.length(); i++) {
            suggestions.add(new BranchAutoSuggestion(array.optJSONObject(i).optString("query")));
        }
        return new BranchAutoSuggestResult(json.optString("request_id"), suggestions);
    }

    public String getRequestId() {
        return mRequestId;
    }

    public List<BranchAutoSuggestion> getSuggestions() {
        return mSuggestions;
    }

    public void setProcessor(BranchAutoSuggestProcessor processor) {
        List<BranchAutoSuggestion> processed = processor.applyQuery(this);
        if (processed != null) {
            mSuggestions = processed;
        }
    }
}
