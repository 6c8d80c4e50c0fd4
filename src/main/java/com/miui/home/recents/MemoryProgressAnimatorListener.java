/*
 * When the clear button's progress animation ends, free memory is read again and the button
 * animates up to the new used amount. MemoryToastAnimatorListener is chained with that free value
 * to report the result.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import miui.util.HardwareInfo;

class MemoryProgressAnimatorListener extends AnimatorListenerAdapter {
    final MemoryProgressRunnable progressRunnable;

    MemoryProgressAnimatorListener(MemoryProgressRunnable progressRunnable) {
        this.progressRunnable = progressRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int freeAtLast = (int) (HardwareInfo.getFreeMemory() / 1024);
        Log.d("RecentsReceiver", "freeMemoryAtLast:" + HardwareInfo.getFreeMemory());
        // Used memory is total/1024 minus freeAtLast, which matches the scale set by setMax; for
        // example 8192 − 3072 = 5120. The log line above makes its own separate read of the raw
        // value.
        this.progressRunnable.clearButton.setProgressByAnimator((int) ((HardwareInfo.getTotalPhysicalMemory() / 1024) - ((long) freeAtLast)), new MemoryToastAnimatorListener(this, (long) freeAtLast));
    }
}
