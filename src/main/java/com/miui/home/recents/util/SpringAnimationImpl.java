/*
 * Wraps a single view so SpringAnimationUtils can find the springs it started for that view.
 */
package com.miui.home.recents.util;

import android.view.View;

public class SpringAnimationImpl {
    private final View mView;

    public SpringAnimationImpl(View view) {
        this.mView = view;
    }

    public View getView() {
        return this.mView;
    }
}
