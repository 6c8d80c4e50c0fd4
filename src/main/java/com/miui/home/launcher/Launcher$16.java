/*
 * Animator listener that calls the launcher's _access$2600 step when the animation ends, which
 * also happens after a cancel.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class Launcher$16 extends AnimatorListenerAdapter {
    final Launcher this$0;

    Launcher$16(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void onAnimationEnd(Animator animation) {
        Launcher._access$2600(this.this$0);
    }
}
