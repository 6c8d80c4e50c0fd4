/*
 * Holds predicted recents layout state (minimized flag, position, state code, visible bound) plus
 * a duplicate-free listener list. All state starts as not set: -1 for position and state, false
 * and an empty Rect.
 */
package com.miui.home.recents;

import android.graphics.Rect;

import java.util.ArrayList;

public class RecentsSoscStateHelper {
    private final ArrayList<RecentSoscListener> mListeners = new ArrayList<>();
    private final Rect mPredictRecentsVisibleBound = new Rect();
    private boolean mIsPredictMinimized;
    private int mPredictMinimizedPosition = -1;
    private int mPredictState = -1;

    public interface RecentSoscListener {
        void onRecentsVisibleBoundChanged(Rect recentsVisibleBound, boolean ignoreLockPreviousTask);

        void onRecentsVisibleBoundChangedWithAnim(Rect recentsVisibleBound, boolean ignoreLockPreviousTask);
    }

    public void addRecentSoscListener(RecentSoscListener listener) {
        if (!this.mListeners.contains(listener)) {
            this.mListeners.add(listener);
        }
    }

    public void removeRecentSoscListener(RecentSoscListener listener) {
        this.mListeners.remove(listener);
    }

    public boolean isPredictMinimized() {
        return this.mIsPredictMinimized;
    }

    public int getPredictMinimizedPosition() {
        return this.mPredictMinimizedPosition;
    }

    public int getPredictState() {
        return this.mPredictState;
    }

    public Rect getPredictRecentsVisibleBound() {
        // The live Rect is returned, not a copy, so a caller that changes it changes this helper's
        // state.
        return this.mPredictRecentsVisibleBound;
    }

    public boolean isPredictHalfSplitMode() {
        // With the initial state of -1, this returns false until the state becomes 0 or 1.
        return this.mPredictState == 0 || this.mPredictState == 1;
    }
}
