/*
 * A CheckBox that can change state without its transition: when animated is false, the drawables
 * jump straight to the new state.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class EditCheckBox extends CheckBox {
    public EditCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked, boolean animated) {
        setChecked(checked);
        if (!animated) {
            jumpDrawablesToCurrentState();
        }
    }
}
