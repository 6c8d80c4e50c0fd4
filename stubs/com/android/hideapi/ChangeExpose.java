// Stands in for com.android.hideapi.ChangeExpose (the hidden-API shims beside the SystemUI shared library): a holder
// of one android.window.TransitionInfo.Change of a shell transition.
package com.android.hideapi;

import android.window.TransitionInfo;

public class ChangeExpose {
    private final TransitionInfo.Change instance;

    private ChangeExpose(TransitionInfo.Change instance) {
        this.instance = instance;
    }

    public static ChangeExpose box(TransitionInfo.Change instance) {
        return new ChangeExpose(instance);
    }

    public TransitionInfo.Change unbox() {
        return this.instance;
    }
}
