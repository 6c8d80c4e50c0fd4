/*
 * Holds the drawer's optional letter scroller, keeps its visibility in line with an enable flag,
 * and passes colour-mode and height changes on to it. The flag is stored even when no scroller is
 * present, so a scroller attached later picks it up.
 */
package com.miui.home.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.launcher.view.LetterRecyclerViewFastScroller;

/** The drawer's app grid, with the letter scroller beside it. */
public class AllAppsRecyclerView extends RecyclerView {
    private LetterRecyclerViewFastScroller mFastScroller;
    private boolean mLetterScrollerEnable;

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the setter again with the stored flag, so a scroller attached after
     * setLetterScrollerEnable still gets the right visibility.
     */
    public void setFastScroller(LetterRecyclerViewFastScroller fastScroller) {
        this.mFastScroller = fastScroller;
        if (fastScroller != null) {
            fastScroller.setRecyclerView(this);
        }
        setLetterScrollerEnable(this.mLetterScrollerEnable);
    }

    public void setLetterScrollerEnable(boolean enable) {
        this.mLetterScrollerEnable = enable;
        if (this.mFastScroller != null) {
            this.mFastScroller.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * Without a scroller, a colour-mode change has no effect here.
     */
    public void onColorModeChange(AllAppsColorMode colorMode, int backgroundAlpha) {
        if (this.mFastScroller != null) {
            this.mFastScroller.setScrollerStyle(colorMode, backgroundAlpha);
        }
    }

    /** Rows changed height: lay the grid out again and let the scroller re-read the sections. */
    public void updateHeightCache() {
        requestLayout();
        if (this.mFastScroller != null) {
            this.mFastScroller.invalidate();
        }
    }
}
