/*
 * Runs the fade for the screens the workspace is leaving. startFoldSwitchScreenAnimOut gathers the
 * visible run of cell screens from fromIndex into mOutScreens and plays a 300 ms animator from 1
 * to 0. _lambda$startFoldSwitchScreenAnimOut$3$FoldEditSwitchScreenAnim passes the animator's
 * current value through FoldEditSwitchScreenAnimOutConsumer to every gathered screen. The end
 * listener does the same with 1.0f, then empties the list and drops the animator.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.Workspace;

import java.util.ArrayList;

/**
 * Edit mode on a fold's large screen: when the workspace switches to another pair of screens, the
 * pair being left fades out while it scrolls away, and gets its full alpha back at the end.
 */
public class FoldEditSwitchScreenAnim {
    private ValueAnimator mOutAnimator;
    private final ArrayList<CellScreen> mOutScreens = new ArrayList<>();
    private final Workspace mWorkspace;

    public FoldEditSwitchScreenAnim(Workspace workspace) {
        this.mWorkspace = workspace;
    }

    public void startFoldSwitchScreenAnimOut(int fromIndex) {
        // Cancelling a running animator fires its end listener, which clears mOutScreens and nulls
        // mOutAnimator. It must therefore come before new screens are gathered, or the previous
        // screens would stay in the list.
        if (this.mOutAnimator != null) {
            this.mOutAnimator.cancel();
        }
        // Gathers at most getVisibleRange screens and never goes past the last one: fromIndex 2,
        // range 2 and 3 screens gathers only screen 2.
        for (int i = fromIndex; i < fromIndex + this.mWorkspace.getVisibleRange() && i < this.mWorkspace.getScreenCount(); i++) {
            this.mOutScreens.add(this.mWorkspace.getCellScreen(i));
        }
        this.mOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.mOutAnimator.setDuration(300L);
        this.mOutAnimator.addUpdateListener(new FoldEditSwitchScreenAnimUpdateListener(this));
        this.mOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animation) {
                FoldEditSwitchScreenAnim.this.mOutScreens.forEach(new FoldEditSwitchScreenAnimOutConsumer(1.0f));
                FoldEditSwitchScreenAnim.this.mOutScreens.clear();
                FoldEditSwitchScreenAnim.this.mOutAnimator = null;
            }
        });
        this.mOutAnimator.start();
    }

    public void _lambda$startFoldSwitchScreenAnimOut$3$FoldEditSwitchScreenAnim(ValueAnimator valueAnimator) {
        this.mOutScreens.forEach(new FoldEditSwitchScreenAnimOutConsumer(((Float) valueAnimator.getAnimatedValue()).floatValue()));
    }

    public static void _lambda$startFoldSwitchScreenAnimOut$2(float value, CellScreen cellScreen) {
        cellScreen.setAlpha(value);
    }
}
