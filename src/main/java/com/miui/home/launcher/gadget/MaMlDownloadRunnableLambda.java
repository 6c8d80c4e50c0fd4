/*
 * Runnable that calls the captured download receiver's
 * _lambda$download$0$MaMlUtil$MaMlDownloadReceiver method with the context captured at
 * construction, so that call can be posted or executed later.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;

public final class MaMlDownloadRunnableLambda implements Runnable {
    private final MaMlUtil.MaMlDownloadReceiver maMlDownloadReceiver;
    private final Context context;

    public MaMlDownloadRunnableLambda(MaMlUtil.MaMlDownloadReceiver maMlDownloadReceiver, Context context) {
        this.maMlDownloadReceiver = maMlDownloadReceiver;
        this.context = context;
    }

    @Override
    public final void run() {
        this.maMlDownloadReceiver._lambda$download$0$MaMlUtil$MaMlDownloadReceiver(this.context);
    }
}
