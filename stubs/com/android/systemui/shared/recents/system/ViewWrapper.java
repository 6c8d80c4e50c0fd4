// Stands in for com.android.systemui.shared.recents.system.ViewWrapper (SystemUI shared library): reaches the
// hidden View.setLeftTopRightBottom.
package com.android.systemui.shared.recents.system;

import android.view.View;

public class ViewWrapper {
    public static void set(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
