// Stands in for the Branch search SDK's change of debug feature flags (missing core of the vendor SDK).
package io.branch.search;

import java.util.Arrays;
import java.util.Set;

public class FlagChange {
    private final boolean mEnable;
    private final FeatureFlag[] mFlags;

    private FlagChange(boolean enable, FeatureFlag[] flags) {
        mEnable = enable;
        mFlags = flags;
    }

    public static FlagChange enable(FeatureFlag[] flags) {
        return new FlagChange(true, flags);
    }

    public static FlagChange disable(FeatureFlag[] flags) {
        return new FlagChange(false, flags);
    }

    public void applyTo(Set<FeatureFlag> enabled) {
        if (mEnable) {
            enabled.addAll(Arrays.asList(mFlags));
        } else {
            enabled.removeAll(Arrays.asList(mFlags));
        }
    }
}
