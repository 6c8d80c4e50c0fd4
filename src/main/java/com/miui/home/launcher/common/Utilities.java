package com.miui.home.launcher.common;

import android.os.Build;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;
import com.miui.home.R;
import java.io.Closeable;
import java.io.IOException;

public class Utilities {
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;

    public static void closeFileSafely(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w("Launcher.Utilities", "close failed", e);
        }
    }

    public static void checkMultiWindowState(Activity activity) {
        if (activity.isInMultiWindowMode()) {
            Toast.makeText(activity, R.string.multi_window_not_supported, Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    public static void startSettingActivityIfNeed(Activity activity) {
        if (!activity.isTaskRoot()) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, "com.miui.home.settings.MiuiHomeSettingActivity");
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
