/*
 * Lets one listener at a time hold a lock that shows its conflict tips: obtaining moves both lock
 * and tips, and releasing passes the lock to the first other candidate still in conflict.
 */
package com.miui.home.launcher.common;

import java.util.ArrayList;

public class ConflictsManager {
    /**
     * Kept in add order without duplicates; no method here removes one.
     */
    private final ArrayList<ConflictsListener> mCandidates = new ArrayList<>();
    private ConflictsListener mLockHolder;

    public interface ConflictsListener {
        boolean isInConflictState();

        void showConflictTips();

        void dismissConflictTips();
    }

    public void addCandidate(ConflictsListener listener) {
        if (!this.mCandidates.contains(listener)) {
            this.mCandidates.add(listener);
        }
    }

    public boolean isHoldLock(ConflictsListener listener) {
        return this.mLockHolder == listener;
    }

    public void obtainLock(ConflictsListener listener) {
        if (this.mLockHolder == listener) {
            return;
        }
        // The holder is swapped before the old tips are dismissed, so isHoldLock already answers
        // for the new holder inside that callback.
        ConflictsListener lastHolder = this.mLockHolder;
        this.mLockHolder = listener;
        if (lastHolder != null) {
            lastHolder.dismissConflictTips();
        }
        listener.showConflictTips();
    }

    public void releaseLock(ConflictsListener listener) {
        if (this.mLockHolder != listener) {
            return;
        }
        this.mLockHolder = null;
        listener.dismissConflictTips();
        // A copy is walked, so a callback that adds a candidate cannot break the loop.
        for (ConflictsListener candidate : new ArrayList<>(this.mCandidates)) {
            if (candidate != listener && candidate.isInConflictState()) {
                obtainLock(candidate);
                return;
            }
        }
    }
}
