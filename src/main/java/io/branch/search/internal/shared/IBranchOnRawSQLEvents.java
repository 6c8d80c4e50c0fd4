/*
 * Callbacks around a bundle update: one at its start, one with its outcome.
 */
package io.branch.search.internal.shared;

public interface IBranchOnRawSQLEvents {
    void onBundleUpdateInit();

    void onBundleUpdateComplete(boolean succeeded);
}
