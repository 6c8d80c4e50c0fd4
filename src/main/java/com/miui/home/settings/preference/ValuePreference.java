/*
 * A text preference whose value is shown as its text; setValue accepts either a string resource id
 * or a literal string, and both forward to setText.
 */
package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import miuix.preference.TextPreference;

public class ValuePreference extends TextPreference implements DisableTips {
    private ToastDisableTips mToastTips;

    public ValuePreference(Context context) {
        super(context);
    }

    public ValuePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValuePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setValue(int resId) {
        setText(resId);
    }

    public void setValue(String value) {
        setText(value);
    }

    @Override
    public void showDisableTips() {
        // Tips are shown only when a toast helper is present; otherwise the call does nothing.
        if (mToastTips != null) {
            mToastTips.showDisableTips();
        }
    }
}
