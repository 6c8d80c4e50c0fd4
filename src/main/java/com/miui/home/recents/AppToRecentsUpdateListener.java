/*
 * Drives each frame of the app-to-recents spring animation into NavStubView: the task view is
 * moved on the calling thread, while the recents header and child alpha updates are posted to the
 * main thread executor.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim;

class AppToRecentsUpdateListener implements RectFSpringAnim.OnUpdateListener {

    final NavStubView navStubView;

    AppToRecentsUpdateListener(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public void onUpdate(RectF currentRect, float progress, float radius, float alpha) {
        Math.min(1f, Math.max(0f, progress));
        navStubView.getRecentsAlphaOutInterpolator();

        // Skipped in quick switch mode or before the task reload finishes; progress is mapped from
        // 0..1 onto shrink..1, so shrink 0.4 and progress 0.5 give 0.7.
        if (!navStubView.isQuickSwitchMode() && navStubView.mReLoadTaskFinished) {
            //粗略进行线性计算
            navStubView.updateTaskPosition(currentRect,
                    navStubView.getFullScreenShrinkProgress() + progress * (1 - navStubView.getFullScreenShrinkProgress()),
                    radius, alpha);
        }

        final float finalProgress = progress;

        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
            if (navStubView.mRecentContainer != null && navStubView.getRecentsView() != null) {
                // Near the end of the animation (above 0.98), the children are snapped to full
                // opacity.
                if (finalProgress > 0.98f) {
                    navStubView.getRecentsView().setChildrenViewAlpha(1f);
                }
                navStubView.getRecentsView().setHeaderTranslationAndAlpha(
                        0f,
                        0f,
                        finalProgress
                );
            }
        });
    }
}
