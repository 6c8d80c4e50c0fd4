/*
 * A drop-down preference whose disable tip is handled entirely by a DisableTipsDelegate, which
 * stores the resource id from setDisableTips and shows it on showDisableTips.
 */
package com.miui.home.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

import miuix.preference.DropDownPreference;

public class ListPreference extends DropDownPreference implements DisableTips {
    private DisableTipsDelegate mDisableTipsDelegate = new DisableTipsDelegate();

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableTips(int resId) {
        mDisableTipsDelegate.setDisableTips(resId);
    }

    @Override
    public void showDisableTips() {
        mDisableTipsDelegate.showDisableTips();
    }
}
