// Stands in for the Branch search SDK's remote configuration (features, network capping rules and usage history) (missing core of the vendor SDK).
package io.branch.search;

import io.branch.search.internal.control.AllFeatures;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class KBranchRemoteConfiguration {
    private final List<KNetworkUsageCappingRule> mNetworkCappingRules = new ArrayList<>();
    private int mUsageHistoryDays = 30;
    public AllFeatures features = new AllFeatures(0, null, null, null, null, null, null);

    public static KBranchRemoteConfiguration fromJson(JSONObject json) {
        KBranchRemoteConfiguration config = new KBranchRemoteConfiguration();
        config.mUsageHistoryDays = json.optInt("usage_history_days", config.mUsageHistoryDays);
        JSONArray rules = json.optJSONArray("network_capping_rules");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            config.mNetworkCappingRules.add(new KNetworkUsageCappingRule(rule.optInt("days"), rule.optLong("byte_limit"),
                    Util.getString(rule, "channels"), Util.getString(rule, "connection_types")));
        }
        return config;
    }

    public List<KNetworkUsageCappingRule> getNetworkCappingRules() {
        return mNetworkCappingRules;
    }

    public int getUsageHistoryDays() {
        return mUsageHistoryDays;
    }
}
