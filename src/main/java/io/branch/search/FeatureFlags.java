package io.branch.search;

/**
 * Keeps track of currently active {@link FeatureFlag}.
 */
public interface FeatureFlags {

    /**
     * Returns true only while the flag is currently active.
     */
    boolean isEnabled(FeatureFlag flag);
}
