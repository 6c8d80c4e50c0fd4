package io.branch.search;

/**
 * Listener notified once a configuration has been set.
 */
public interface ConfigListener {

    /**
     * Called when the configuration has been set.
     *
     * @param configuration the resulting configuration.
     */
    void onConfigured(BranchConfiguration configuration);
}
