/*
 * Completes hiding an icon's message badge once its shrink animation ends by clearing the text,
 * hiding the view and dropping its background.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ItemIconMessageAnimatorListener extends AnimatorListenerAdapter {
    final ItemIconMessageRunnable runnable;

    ItemIconMessageAnimatorListener(ItemIconMessageRunnable itemIconMessageRunnable) {
        runnable = itemIconMessageRunnable;
    }

    public void onAnimationEnd(Animator animator) {
        runnable.icon.mMessage.setText(null);
        runnable.icon.mMessage.setVisibility(View.INVISIBLE);
        // The background is dropped only at the end, so the badge stays drawn while it shrinks.
        runnable.icon.mMessageBackground = null;
    }
}
