package io.branch.search

/**
 * Validates the branch key set in this SDK.
 */
internal class BranchKeyValidator {
    private val liveKey = "key_live_PLACEHOLDER"
    @Volatile
    var fromCache = false
    @Volatile
    private var keyMatched = false

    /**
     * @param branchKey a value for the branch key for this sdk
     */
    fun setBranchKey(branchKey : String){
        // Only an exact match with liveKey authorizes; any other key, including an empty one,
        // leaves keyMatched false.
        keyMatched = branchKey == liveKey
    }

    /**
     * A cached authorization wins even when the current key does not match.
     */
    fun isAuthorized() = fromCache || keyMatched

}
