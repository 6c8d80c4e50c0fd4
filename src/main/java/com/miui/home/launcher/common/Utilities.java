package com.miui.home.launcher.common;

import android.os.Build;

public class Utilities {
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;

    public static void closeFileSafely(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                android.util.Log.e("Launcher.Utilities", "close failed", e);
            }
        }
    }
}
