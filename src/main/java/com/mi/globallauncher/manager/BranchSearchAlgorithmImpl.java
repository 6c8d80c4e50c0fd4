/*
 * Lazily created singleton that fronts one BranchSearchAlgorithm behind IBranchSearchAlgorithm.
 * Until init() is called, doUniSearch and setInterruptActiveRequests are silently ignored, and
 * judgeBranchAlgorithmNonNull reports false.
 */
package com.mi.globallauncher.manager;

import com.mi.globallauncher.branchInterface.BranchSearchCallback;
import com.mi.globallauncher.branchInterface.IBranchSearchAlgorithm;

class BranchSearchAlgorithmImpl implements IBranchSearchAlgorithm {

    private static volatile BranchSearchAlgorithmImpl instance;

    private BranchSearchAlgorithm mBranchSearchAlgorithm;

    private BranchSearchAlgorithmImpl() {

    }

    public static IBranchSearchAlgorithm getInstance() {
        if (instance == null) {
            synchronized (BranchSearchAlgorithmImpl.class) {
                if (instance == null) {
                    instance = new BranchSearchAlgorithmImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void doUniSearch(String query, BranchSearchCallback callback) {
        if (mBranchSearchAlgorithm != null) {
            mBranchSearchAlgorithm.doUniSearch(query, callback);
        }
    }

    @Override
    public void init() {
        // Each call replaces the held algorithm with a new one, which drops its last query,
        // callback and debounce stamp.
        mBranchSearchAlgorithm = new BranchSearchAlgorithm();
    }

    @Override
    public boolean judgeBranchAlgorithmNonNull() {
        // Lets callers check that init() has run before they rely on searches.
        return mBranchSearchAlgorithm != null;
    }

    @Override
    public void setInterruptActiveRequests(boolean interruptActiveRequests) {
        if (mBranchSearchAlgorithm != null) {
            mBranchSearchAlgorithm.setInterruptActiveRequests(interruptActiveRequests);
        }
    }
}
