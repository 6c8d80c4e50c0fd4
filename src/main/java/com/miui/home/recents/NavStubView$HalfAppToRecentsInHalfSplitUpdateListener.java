/*
 * Per-frame listener for the half-window spring started by performHalfAppToRecents. It stores the
 * frame's rect, radius and alpha as NavStubView's app-window state. It also queues a main-thread
 * step that uses the spring progress as the alpha of the launcher's recents view.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.launcher.Launcher;
import com.miui.home.recents.util.RectFSpringAnim;

class NavStubView$HalfAppToRecentsInHalfSplitUpdateListener implements RectFSpringAnim.OnUpdateListener {
    final NavStubView this$0;

    NavStubView$HalfAppToRecentsInHalfSplitUpdateListener(NavStubView navStubView) {
        this.this$0 = navStubView;
    }

    @Override
    public void onUpdate(RectF currentRect, float progress, float radius, float alpha) {
        // The true argument is passed on, but the accessor only calls updateAppWindow.
        NavStubView._access$5200(this.this$0, currentRect, radius, alpha, true);
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new NavStubViewHalfAppToRecentsInHalfSplitRunnable(this, progress));
    }

    // the launcher's recents fades in as the half window shrinks away
    public void _lambda$onUpdate$0$NavStubView$HalfAppToRecentsInHalfSplitUpdateListener(float progress) {
        Launcher launcher = NavStubView._access$4000(this.this$0);
        if (launcher != null && launcher.getRecentsView() != null) {
            // Progress outside 0 to 1 is clamped: 1.2 gives 1 and -0.1 gives 0.
            launcher.getRecentsView().setAlpha(Math.max(0.0f, Math.min(1.0f, progress)));
        }
    }
}
