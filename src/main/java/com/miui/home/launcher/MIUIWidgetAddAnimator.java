/*
 * Plays the entrance of a newly added widget view: start hides it at 80% scale and posts a start
 * runnable to the view, and doStart animates alpha and both scales to 1 over 300 ms.
 */
package com.miui.home.launcher;

import android.view.View;

public class MIUIWidgetAddAnimator {
    private static final float START_SCALE = 0.8f;
    private static final long DURATION = 300;
    private final View mView;

    public MIUIWidgetAddAnimator(View view) {
        this.mView = view;
    }

    // the widget waits hidden for its first layout, then grows and fades in at its cells
    public void start() {
        this.mView.setAlpha(0.0f);
        this.mView.setScaleX(START_SCALE);
        this.mView.setScaleY(START_SCALE);
        this.mView.post(new MIUIWidgetAddAnimatorStartRunnable(this));
    }

    /**
     * Expects start to have set the view's alpha and scale; otherwise the animation runs from
     * wherever they stand.
     */
    void doStart() {
        this.mView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(DURATION).start();
    }
}
