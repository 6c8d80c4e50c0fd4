/*
 * Holds one BranchKeyValidator created at class load, reachable by field or getter.
 */
package io.branch.search;

public final class SharedInstances {
    public final static BranchKeyValidator sharedInstance = new BranchKeyValidator();

    public static final BranchKeyValidator getSharedInstance() {
        return sharedInstance;
    }
}
