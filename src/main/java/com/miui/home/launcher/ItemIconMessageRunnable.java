/*
 * Shows or hides an icon's message badge with a scale animation, as chosen by
 * mIsShowMessageAnimation; hiding hands off to ItemIconMessageAnimatorListener for cleanup.
 */
package com.miui.home.launcher;

import android.view.View;

class ItemIconMessageRunnable implements Runnable {
    final ItemIcon icon;

    ItemIconMessageRunnable(ItemIcon icon) {
        this.icon = icon;
    }

    public void run() {
        if (icon.mMessage != null) {
            // The listener is removed before cancel so a pending hide's end callback cannot clear
            // a badge that is about to be shown.
            icon.mMessage.animate().setListener(null).cancel();
            if (icon.mIsShowMessageAnimation) {
                icon.mMessage.setScaleX(0.0f);
                icon.mMessage.setScaleY(0.0f);
                icon.mMessage.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(0).start();
                // Made visible with scale still at 0, so the badge grows from nothing.
                icon.mMessage.setVisibility(View.VISIBLE);
                return;
            }
            icon.mMessage.animate().scaleX(0.0f).scaleY(0.0f).setStartDelay(0).setListener(new ItemIconMessageAnimatorListener(this)).start();
        }
    }
}
