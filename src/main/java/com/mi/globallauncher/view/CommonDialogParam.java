/*
 * Holds the settings for a dialog: texts, colors, listeners, layout and the owning Activity. The
 * private constructor fills the defaults. In the int fields, -1 means "not set", and the has/is
 * methods test for that value.
 */
package com.mi.globallauncher.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

class CommonDialogParam {
    public int title;

    public int animation;

    public int gravity;

    boolean enableMask;

    int positiveButtonText;

    int positiveButtonTextColor;

    int negativeButtonText;

    int negativeButtonTextColor;

    public float disAmount;

    String content;

    int contentRes;

    View.OnClickListener positiveButtonListener;

    View.OnClickListener negativeButtonListener;

    int customView;

    DialogInterface.OnShowListener onShowListener;

    public Activity activity;

    private CommonDialogParam() {
        // Defaults: the dialog sits at the bottom, and each button text, button color, title and
        // custom view starts at -1, which means absent.
        gravity = Gravity.BOTTOM;
        positiveButtonText = -1;
        negativeButtonText = -1;
        positiveButtonTextColor = -1;
        negativeButtonTextColor = -1;
        title = -1;
        customView = -1;
    }

    boolean hasNegativeButton() {
        // The negative button is shown only when a text resource has been assigned.
        return negativeButtonText != -1;
    }

    public boolean hasAnimation() {
        return animation != -1;
    }

    boolean hasPositiveButton() {
        return positiveButtonText != -1;
    }

    public boolean isCustomView() {
        return customView != -1;
    }
}
