package io.branch.search;

/**
 * The zero state request class
 */
public class BranchZeroStateRequest extends BaseRequest<BranchZeroStateRequest> {

    /**
     * The standard factory method.
     *
     * @return a new BranchZeroStateRequest.
     */
    public static BranchZeroStateRequest create() {
        // The request carries only what BaseRequest sets by default.
        return new BranchZeroStateRequest();
    }

}
