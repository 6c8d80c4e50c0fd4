/*
 * Single shared instance that remembers the current vip flag and changes thread priority only when
 * the flag flips.
 */
package com.miui.launcher.utils;

import android.content.Context;
import android.os.Process;

public class BoostHelper {
    private static final BoostHelper sInstance = new BoostHelper();
    private boolean mIsVipForGC;

    public static BoostHelper getInstance() {
        return sInstance;
    }

    public void setDynamicVIPContextForGC(Context context, boolean vip) {
        if (this.mIsVipForGC == vip) {
            return;
        }
        this.mIsVipForGC = vip;
        // The one-argument setThreadPriority applies to the calling thread, so the change affects
        // whichever thread calls this method.
        Process.setThreadPriority(vip ? Process.THREAD_PRIORITY_DISPLAY : Process.THREAD_PRIORITY_DEFAULT);
    }
}
