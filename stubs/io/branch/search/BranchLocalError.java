// Stands in for the Branch search SDK's on-device query errors (missing core of the vendor SDK).
package io.branch.search;

public class BranchLocalError extends Exception {
    public BranchLocalError(String message) {
        super(message);
    }

    public static class EmptyQuery extends BranchLocalError {
        public EmptyQuery() {
            super("Empty query");
        }
    }
}
