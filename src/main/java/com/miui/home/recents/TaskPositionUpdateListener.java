/*
 * Passes each spring-animation frame to NavStubView.updateTaskPosition after rescaling the
 * progress.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim;

class TaskPositionUpdateListener implements RectFSpringAnim.OnUpdateListener {

    final NavStubView navStubView;

    TaskPositionUpdateListener(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public void onUpdate(RectF currentRect, float progress, float radius, float alpha) {
        //粗略进行线性计算
        progress = navStubView.getFullScreenShrinkProgress() + progress * (1 - navStubView.getFullScreenShrinkProgress());
        navStubView.updateTaskPosition(currentRect, progress, radius, alpha);
    }
}
