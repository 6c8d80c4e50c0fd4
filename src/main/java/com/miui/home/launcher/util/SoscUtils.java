package com.miui.home.launcher.util;

import android.view.WindowInsets;

public class SoscUtils {
    public static int getInsetsBottom(WindowInsets insets) {
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }
}
