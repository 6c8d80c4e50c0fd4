/*
 * Stores a security-hide message handler and a launcher so that run() calls
 * handleMessageEvent(launcher) on that handler whenever the Runnable runs.
 */
package com.miui.home.launcher;

public final class LauncherModelSecurityHideMessageHandlerRunnable implements Runnable {
    private final LauncherModel.SecurityHideMessageHandler handler;
    private final Launcher launcher;

    public LauncherModelSecurityHideMessageHandlerRunnable(LauncherModel.SecurityHideMessageHandler securityHideMessageHandler, Launcher launcher) {
        this.handler = securityHideMessageHandler;
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handler.handleMessageEvent(this.launcher);
    }
}
