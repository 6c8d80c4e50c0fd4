/*
 * Runnable that holds a MaMlWidgetView, two ints and a string; when run, it passes them in the
 * same order to the view's _lambda$onUpgrade$1$MaMlWidgetView method.
 */
package com.miui.home.launcher.maml;

public final class _$$Lambda$MaMlWidgetView$z9dFA6rN6pqFNXRLUUa6XPPKjn8 implements Runnable {
    private final MaMlWidgetView view;
    private final int first;
    private final int second;
    private final String text;

    public _$$Lambda$MaMlWidgetView$z9dFA6rN6pqFNXRLUUa6XPPKjn8(MaMlWidgetView maMlWidgetView, int first, int second, String text) {
        this.view = maMlWidgetView;
        this.first = first;
        this.second = second;
        this.text = text;
    }

    @Override
    public final void run() {
        this.view._lambda$onUpgrade$1$MaMlWidgetView(this.first, this.second, this.text);
    }
}
