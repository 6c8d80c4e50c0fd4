/*
 * Immutable holder for a text reason describing an edit-state change.
 */
package com.miui.home.launcher;

public class EditStateChangeReason {
    private final String mReason;

    public EditStateChangeReason(String reason) {
        this.mReason = reason;
    }

    public String getReason() {
        return this.mReason;
    }
}
