// Stands in for the Branch search SDK's public error of the UI calls (missing core of the vendor SDK).
package io.branch.search;

public class BranchError {
    public final String message;
    public final Throwable cause;

    public BranchError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public static BranchError from(BranchSearchError error) {
        return new BranchError(error.getErrorMsg(), null);
    }

    public static BranchError fromLocalError(BranchLocalError error) {
        return new BranchError(error.getMessage(), error);
    }

    @Override
    public String toString() {
        return message;
    }
}
