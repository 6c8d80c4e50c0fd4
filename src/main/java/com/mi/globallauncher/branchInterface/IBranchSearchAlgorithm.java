/*
 * Search engine contract; CommercialInit calls init right after BranchSearch.init, and doUniSearch
 * then runs each query.
 */
package com.mi.globallauncher.branchInterface;

public interface IBranchSearchAlgorithm {
    void doUniSearch(String query, BranchSearchCallback callback);

    void init();

    boolean judgeBranchAlgorithmNonNull();

    void setInterruptActiveRequests(boolean interruptActiveRequests);
}
