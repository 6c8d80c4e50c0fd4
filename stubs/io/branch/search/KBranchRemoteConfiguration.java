// Stands in for the Branch search SDK's remote configuration (missing core of the vendor SDK): the values the
// first-commit KBranchRemoteConfigurationSerializer reads (features, network capping rules, UI skeletons and
// the rest, kept as sent), with the constructor and write$Self it calls, plus the usage history window.
package io.branch.search;

import io.branch.search.internal.control.AllFeatures;
import io.branch.search.internal.ui.UISkeletonResolver;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KBranchRemoteConfiguration {
    private final Object[] mValues;
    private final int mSeen;
    private final List<KNetworkUsageCappingRule> mNetworkCappingRules;
    private int mUsageHistoryDays = 30;
    public AllFeatures features;
    public final UISkeletonResolver searchSkeleton;
    public final UISkeletonResolver zeroStateSkeleton;

    public KBranchRemoteConfiguration() {
        this(0, null, null, 0, 0, 0, 0, 0, null, null, null, null, 0, 0, 0L, 0, null, null, null, null, false, null, null, null, null);
    }

    public KBranchRemoteConfiguration(int seen, String encKey, String encKeyId, int networkDataRetentionWindow,
                                      int analyticsRecordsLimit, int fallbackLatencyThreshold, int adsZeroStateThreshold,
                                      int pingJobCap, String sdkDeviceId, Map<String, String> identityCookies,
                                      List<KNetworkUsageCappingRule> networkCappingRules, List<Integer> appUsageEventTypes,
                                      int sqliteMaxCacheSize, int payloadUploadMaxCount, long payloadUploadMaxBytes,
                                      int maxPayloadsToStoreOnDisk, UISkeletonResolver searchSkeleton,
                                      UISkeletonResolver zeroStateSkeleton, UISkeletonResolver appStoreSkeleton,
                                      Map<String, String> appStoreQueryParamBindings, boolean appStoreUseApi,
                                      List<String> errorPingParamRule, Integer maxUrlImpressionTrackingPos,
                                      AllFeatures allFeatures, Object marker) {
        mSeen = seen;
        mValues = new Object[]{encKey, encKeyId, networkDataRetentionWindow, analyticsRecordsLimit, fallbackLatencyThreshold,
                adsZeroStateThreshold, pingJobCap, sdkDeviceId, identityCookies, networkCappingRules, appUsageEventTypes,
                sqliteMaxCacheSize, payloadUploadMaxCount, payloadUploadMaxBytes, maxPayloadsToStoreOnDisk, searchSkeleton,
                zeroStateSkeleton, appStoreSkeleton, appStoreQueryParamBindings, appStoreUseApi, errorPingParamRule,
                maxUrlImpressionTrackingPos, allFeatures};
        mNetworkCappingRules = (seen & (1 << 9)) != 0 ? networkCappingRules : new ArrayList<KNetworkUsageCappingRule>();
        this.searchSkeleton = (seen & (1 << 15)) != 0 ? searchSkeleton : null;
        this.zeroStateSkeleton = (seen & (1 << 16)) != 0 ? zeroStateSkeleton : null;
        features = (seen & (1 << 22)) != 0 ? allFeatures : new AllFeatures(0, null, null, null, null, null, null);
    }

    @SuppressWarnings("unchecked")
    public static void write$Self(KBranchRemoteConfiguration self, CompositeEncoder output, SerialDescriptor descriptor) {
        kotlinx.serialization.KSerializer<?>[] children = KBranchRemoteConfigurationSerializer.INSTANCE.childSerializers();
        for (int i = 0; i < self.mValues.length; i++) {
            if ((self.mSeen & (1 << i)) != 0) {
                output.encodeNullableSerializableElement(descriptor, i, (kotlinx.serialization.KSerializer<Object>) children[i], self.mValues[i]);
            }
        }
    }

    public void readUsageHistory(JSONObject json) {
        mUsageHistoryDays = json.optInt("usage_history_days", mUsageHistoryDays);
    }

    public List<KNetworkUsageCappingRule> getNetworkCappingRules() {
        return mNetworkCappingRules;
    }

    public int getUsageHistoryDays() {
        return mUsageHistoryDays;
    }
}
