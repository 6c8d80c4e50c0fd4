/*
 * An edit-state change reason for the shortcut menu whose string form is just its reason text.
 */
package com.miui.home.launcher.shortcuts;

import com.miui.home.launcher.EditStateChangeReason;

public class CancelShortcutMenuReason extends EditStateChangeReason {
    public CancelShortcutMenuReason(String reason) {
        super(reason);
    }

    @Override
    public String toString() {
        return getReason();
    }
}
