/*
 * Wraps animator.doStart in a Runnable so the widget-add animation can start later, for example
 * after being posted.
 */
package com.miui.home.launcher;

public final class MIUIWidgetAddAnimatorStartRunnable implements Runnable {
    private final MIUIWidgetAddAnimator animator;

    public MIUIWidgetAddAnimatorStartRunnable(MIUIWidgetAddAnimator widgetAddAnimator) {
        this.animator = widgetAddAnimator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.animator.doStart();
    }
}
