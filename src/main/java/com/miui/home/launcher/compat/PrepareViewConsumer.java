/*
 * Adapts a UserPresentAnimationCompatComplex to a Consumer: each object passed in is cast to View
 * and handed to its prepareUserPresentAnimation method.
 */
package com.miui.home.launcher.compat;

import android.view.View;

import java.util.function.Consumer;

public final class PrepareViewConsumer implements Consumer {
    private final UserPresentAnimationCompatComplex complex;

    public PrepareViewConsumer(UserPresentAnimationCompatComplex userPresentAnimationCompatComplex) {
        this.complex = userPresentAnimationCompatComplex;
    }

    @Override
    public final void accept(Object obj) {
        this.complex.prepareUserPresentAnimation((View) obj);
    }
}
