/*
 * Stateless singleton created eagerly; BranchInterface.getBranchHandler returns this one instance.
 */
package com.mi.globallauncher;

public class PrivacyBranchTrackHandler {
    private static final PrivacyBranchTrackHandler sInstance = new PrivacyBranchTrackHandler();

    public static PrivacyBranchTrackHandler getInstance() {
        return sInstance;
    }
}
