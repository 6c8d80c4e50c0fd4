// Stands in for the handoff SDK's MasterThread (vendor handoff client, com.xiaomi.dist): a looper thread with its handler.
package com.xiaomi.dist.utils;

import android.os.Handler;
import android.os.HandlerThread;

public abstract class MasterThread extends HandlerThread {
    MasterThread(String name) {
        super(name);
    }

    public abstract Handler getHandler();
}
