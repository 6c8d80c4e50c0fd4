/*
 * Animation listener that passes exit-animation start and end to the view from _access$2100,
 * hiding that view at the end.
 */
package com.miui.home.launcher;

import android.view.View;
import android.view.animation.Animation;

class Launcher$12 implements Animation.AnimationListener {
    final Launcher this$0;

    Launcher$12(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void onAnimationStart(Animation anim) {
        Launcher._access$2100(this.this$0).onExitAnimationStart();
    }

    public void onAnimationRepeat(Animation anim) {
    }

    public void onAnimationEnd(Animation anim) {
        // Only a VISIBLE view is switched to GONE, so an INVISIBLE view keeps its state before
        // onExitAnimationEnd is called.
        if (Launcher._access$2100(this.this$0).getVisibility() == View.VISIBLE) {
            Launcher._access$2100(this.this$0).setVisibility(View.GONE);
        }
        Launcher._access$2100(this.this$0).onExitAnimationEnd();
    }
}
