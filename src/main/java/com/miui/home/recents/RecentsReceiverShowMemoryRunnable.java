/*
 * Builds the floating clear button: a CircleProgressBar scaled to total physical memory divided by
 * 1024 and showing used memory at the start. It is added as its own window, offset from the bottom
 * and marked to show for all users. MemoryProgressRunnable is posted 250 ms later to start the
 * animations, and the window stays until MemoryToastAnimatorListener removes it.
 */
package com.miui.home.recents;

import android.util.Log;
import android.view.WindowManager;

import com.miui.home.R;
import com.miui.launcher.utils.ReflectUtils;

import miui.util.HardwareInfo;

import miuix.androidbasewidget.widget.CircleProgressBar;

class RecentsReceiverShowMemoryRunnable implements Runnable {
    final long freeAtFirst;
    final RecentsReceiver receiver;

    RecentsReceiverShowMemoryRunnable(RecentsReceiver receiver, long freeAtFirst) {
        this.receiver = receiver;
        this.freeAtFirst = freeAtFirst;
    }

    @Override
    public void run() {
        CircleProgressBar clearButton = new CircleProgressBar(RecentsReceiver._access$200(this.receiver));
        clearButton.setDrawablesForLevels(new int[]{R.drawable.clear_button_center_circle}, new int[]{R.drawable.clear_button_outer_circle}, null);
        // Max and progress share the total/1024 scale, so freeAtFirst must already be in that
        // unit. For example, a total of 8388608 gives a max of 8192, and freeAtFirst of 2048 gives
        // a progress of 6144.
        clearButton.setMax((int) (HardwareInfo.getTotalPhysicalMemory() / 1024));
        clearButton.setProgress((int) ((HardwareInfo.getTotalPhysicalMemory() / 1024) - this.freeAtFirst));
        Log.d("RecentsReceiver", "totalPhysicalMemory:" + HardwareInfo.getTotalPhysicalMemory());
        WindowManager windowManager = (WindowManager) RecentsReceiver._access$200(this.receiver).getSystemService("window");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(-2, -2, 2006, 0, 1);
        lp.gravity = 81;
        lp.y = RecentsReceiver._access$200(this.receiver).getResources().getDimensionPixelSize(R.dimen.clear_button_bottom);
        lp.windowAnimations = R.style.ClearButtonAnim;
        // Copies the platform's show-for-all-users private flag into lp by reflection, replacing
        // whatever private flags lp already held.
        ReflectUtils.setValue(lp, "privateFlags", Integer.TYPE, ReflectUtils.getStaticFieldValue(WindowManager.LayoutParams.class, "PRIVATE_FLAG_SHOW_FOR_ALL_USERS", Integer.TYPE));
        windowManager.addView(clearButton, lp);
        // The same windowManager is handed on so the final listener can remove this view.
        clearButton.postDelayed(new MemoryProgressRunnable(this, clearButton, windowManager), 250);
    }
}
