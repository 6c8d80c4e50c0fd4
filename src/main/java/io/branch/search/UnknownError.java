package io.branch.search;

/**
 * Error with the message "Unknown".
 */
public final class UnknownError extends BranchError {
    /**
     * Shared instance.
     */
    public static final UnknownError UNKNOWN = new UnknownError();

    /**
     * Message is fixed; the second argument is always null.
     */
    public UnknownError() { super("Unknown", null); }
}
