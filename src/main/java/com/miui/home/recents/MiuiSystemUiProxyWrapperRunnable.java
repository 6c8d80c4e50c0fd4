/*
 * Wraps a MiuiSystemUiProxyWrapper so that running it calls that instance's
 * _lambda$new$0$MiuiSystemUiProxyWrapper method with no arguments.
 */
package com.miui.home.recents;

public final class MiuiSystemUiProxyWrapperRunnable implements Runnable {
    private final MiuiSystemUiProxyWrapper f$0;

    public MiuiSystemUiProxyWrapperRunnable(MiuiSystemUiProxyWrapper miuiSystemUiProxyWrapper) {
        this.f$0 = miuiSystemUiProxyWrapper;
    }

    public final void run() {
        this.f$0._lambda$new$0$MiuiSystemUiProxyWrapper();
    }
}
