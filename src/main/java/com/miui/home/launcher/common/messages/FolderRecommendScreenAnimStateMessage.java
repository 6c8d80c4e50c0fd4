/*
 * Immutable message holding an int animation state for the folder recommend screen.
 */
package com.miui.home.launcher.common.messages;

public class FolderRecommendScreenAnimStateMessage {
    private final int mAnimState;

    public FolderRecommendScreenAnimStateMessage(int animState) {
        this.mAnimState = animState;
    }

    public int getAnimState() {
        return this.mAnimState;
    }
}
