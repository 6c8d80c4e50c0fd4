// Stands in for the handoff SDK's InnerMasterThread (vendor handoff client, com.xiaomi.dist): started at once, its handler runs the callback.
package com.xiaomi.dist.utils;

import android.os.Handler;

class InnerMasterThread extends MasterThread {
    private final Handler mHandler;

    InnerMasterThread(String name, Handler.Callback callback) {
        super(name);
        start();
        mHandler = new Handler(getLooper(), callback);
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }
}
