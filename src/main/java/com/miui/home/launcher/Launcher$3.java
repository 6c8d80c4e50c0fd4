/*
 * Transition listener that, when the SOSC log flag is on, logs the end of a show animation, then
 * detaches itself from the object returned by _access$700.
 */
package com.miui.home.launcher;

import android.util.Log;

import miuix.animation.listener.TransitionListener;

class Launcher$3 extends TransitionListener {
    final Launcher this$0;

    Launcher$3(Launcher launcher) {
        this.this$0 = launcher;
    }

    public void onComplete(Object id) {
        super.onComplete(id);
        if (LauncherSoscController.SOSC_LOG_ENABLE) {
            Log.w("LauncherSoscController", "Complete show animation");
        }
        // Because it removes itself on completion, it fires at most once per registration.
        Launcher._access$700(this.this$0).removeListeners(new TransitionListener[]{this});
    }
}
