/*
 * Changes only a view's top padding, keeping left, right and bottom, and does nothing when the top
 * already matches.
 */
package com.miui.home.launcher.common;

import android.view.View;

public class ViewFunctions {
    public static void setViewPaddingTop(View view, int paddingTop) {
        if (view.getPaddingTop() != paddingTop) {
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
