/*
 * Runnable that keeps one string and, when run, passes it to the static
 * TimeOutBlocker._lambda$startCountDown$0.
 */
package com.miui.home.recents.util;

public final class _$$Lambda$TimeOutBlocker$gVymVUHqUjspuNZmmpUvpxa8VhU implements Runnable {
    private final String f$0;

    public _$$Lambda$TimeOutBlocker$gVymVUHqUjspuNZmmpUvpxa8VhU(String str) {
        this.f$0 = str;
    }

    @Override
    public final void run() {
        TimeOutBlocker._lambda$startCountDown$0(this.f$0);
    }
}
