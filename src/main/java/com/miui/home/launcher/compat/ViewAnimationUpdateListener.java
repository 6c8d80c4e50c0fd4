/*
 * Binds one view to a SpringAnimator update listener, passing that view and each update's float
 * value to a static helper on UserPresentAnimationCompatV12Phone.
 */
package com.miui.home.launcher.compat;

import android.view.View;

import com.miui.home.launcher.animate.SpringAnimator;

public final class ViewAnimationUpdateListener implements SpringAnimator.UpdateListener {
    private final View view;

    public ViewAnimationUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(float f) {
        UserPresentAnimationCompatV12Phone._lambda$Ha1Zt_z4_25WcwQGPzDUEZW5QkY(this.view, f);
    }
}
