/*
 * Moves HostView views smoothly to a new frame during layout. setFrame offsets the view by the
 * distance moved, using translation, and then animates the translation back to zero. A global
 * switch and per-view flags decide whether the move animates.
 */
package com.miui.home.launcher;

import android.view.View;

public class AutoLayoutAnimation {
    private static final int DURATION = 300;
    /**
     * When true, setFrame never animates, for any view.
     */
    private static boolean sDisableAutoLayoutAnimation;

    public static void setDisableAutoLayoutAnimation(boolean disable) {
        sDisableAutoLayoutAnimation = disable;
    }

    public interface GhostView {
    }

    public interface HostView {
        GhostView getGhostView();

        void setGhostView(GhostView ghostView);

        boolean getSkipNextAutoLayoutAnimation();

        void setSkipNextAutoLayoutAnimation(boolean skip);

        boolean isEnableAutoLayoutAnimation();

        void setEnableAutoLayoutAnimation(boolean enable);
    }

    // a laid-out host view moved to a new frame slides there from where it was; returns whether it animates
    public static boolean setFrame(View view, int left, int top, int right, int bottom) {
        // The view must implement HostView; any other view throws ClassCastException.
        HostView host = (HostView) view;
        boolean skip = host.getSkipNextAutoLayoutAnimation();
        // The skip flag covers one call only and is cleared even when no animation follows.
        host.setSkipNextAutoLayoutAnimation(false);
        if (sDisableAutoLayoutAnimation || skip || !host.isEnableAutoLayoutAnimation() || !view.isLaidOut() || (view.getLeft() == left && view.getTop() == top)) {
            return false;
        }
        // Old left 100, new left 200, no translation: translationX becomes -100, so the view still
        // shows at 100 and then animates to 0. Adding the current translation lets a running move
        // continue from where the view is drawn.
        view.setTranslationX(view.getLeft() - left + view.getTranslationX());
        view.setTranslationY(view.getTop() - top + view.getTranslationY());
        view.animate().translationX(0).translationY(0).setDuration(DURATION).start();
        return true;
    }
}
