/*
 * Immutable message pairing the previous and current edit states as plain ints, so receivers can
 * react to a specific transition rather than only to the new state.
 */
package com.miui.home.launcher.common.messages;

public class EditModeChangedMessage {
    private final int mLastEditState;
    private final int mCurrentEditState;

    public EditModeChangedMessage(int lastEditState, int currentEditState) {
        this.mLastEditState = lastEditState;
        this.mCurrentEditState = currentEditState;
    }

    public int getLastEditState() {
        return this.mLastEditState;
    }

    public int getCurrentEditState() {
        return this.mCurrentEditState;
    }
}
