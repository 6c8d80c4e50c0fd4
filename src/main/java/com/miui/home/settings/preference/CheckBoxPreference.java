/*
 * A check box preference that can be locked: while isSwitchAble is false, clicks are dropped and
 * value changes are vetoed. It forwards disable tips to a toast helper when one is set.
 */
package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBoxPreference extends androidx.preference.CheckBoxPreference implements DisableTips {
    private ToastDisableTips mToastTips;
    private boolean isSwitchAble = true;

    public CheckBoxPreference(Context context) {
        super(context);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        // This short-circuits, so the registered listener is not consulted when switching is off;
        // returning false makes the base class keep the old checked state.
        return isSwitchAble && super.callChangeListener(newValue);
    }

    @Override
    public void performClick() {
        if (isSwitchAble) {
            super.performClick();
        }
    }

    @Override
    public void showDisableTips() {
        if (mToastTips != null) {
            mToastTips.showDisableTips();
        }
    }
}
