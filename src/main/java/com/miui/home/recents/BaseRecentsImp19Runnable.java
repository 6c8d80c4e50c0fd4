/*
 * Captures a BaseRecentsImpl$19 instance and three strings when built. When run, it passes the
 * strings in their constructor order to that instance's _lambda$run$0$BaseRecentsImpl$19 method.
 */
package com.miui.home.recents;

public final class BaseRecentsImp19Runnable implements Runnable {
    private final BaseRecentsImpl$19 f$0;
    private final String f$1;
    private final String f$2;
    private final String f$3;

    public BaseRecentsImp19Runnable(BaseRecentsImpl$19 baseRecentsImpl19, String str, String str2, String str3) {
        this.f$0 = baseRecentsImpl19;
        this.f$1 = str;
        this.f$2 = str2;
        this.f$3 = str3;
    }

    public final void run() {
        this.f$0._lambda$run$0$BaseRecentsImpl$19(this.f$1, this.f$2, this.f$3);
    }
}
