/*
 * This is the last step of the clear-button sequence. When the rise animation ends, it removes the
 * button's window and shows a long toast built from free memory before and after cleaning.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.Toast;

import com.miui.home.recents.views.RecentsContainer;

class MemoryToastAnimatorListener extends AnimatorListenerAdapter {
    final MemoryProgressAnimatorListener listener;
    final long freeAtLast;

    MemoryToastAnimatorListener(MemoryProgressAnimatorListener listener, long freeAtLast) {
        this.listener = listener;
        this.freeAtLast = freeAtLast;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removal uses the same WindowManager that added the button in
        // RecentsReceiverShowMemoryRunnable.
        this.listener.progressRunnable.windowManager.removeView(this.listener.progressRunnable.clearButton);
        // freeAtFirst is reached through the listener chain back to the show runnable; freeAtLast
        // comes from this listener.
        String str = RecentsContainer.getToastMsg(RecentsReceiver._access$200(this.listener.progressRunnable.showRunnable.receiver), this.listener.progressRunnable.showRunnable.freeAtFirst, this.freeAtLast);
        Toast.makeText(RecentsReceiver._access$200(this.listener.progressRunnable.showRunnable.receiver), str, Toast.LENGTH_LONG).show();
    }
}
