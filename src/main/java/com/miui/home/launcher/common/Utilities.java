package com.miui.home.launcher.common;

import android.os.Build;

public class Utilities {
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;
}
