/*
 * A listener that never reports a conflict; being shown the tips only calls onGainLock, which
 * subclasses override.
 */
package com.miui.home.launcher.common;

public class ConflictsListenerAdapter implements ConflictsManager.ConflictsListener {
    public boolean isInConflictState() {
        return false;
    }

    public void showConflictTips() {
        onGainLock();
    }

    public void dismissConflictTips() {
    }

    public void onGainLock() {
    }
}
