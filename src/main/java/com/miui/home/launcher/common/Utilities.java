package com.miui.home.launcher.common;

import android.os.Build;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.miui.home.launcher.Application;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utilities {
    public static final boolean ATLEAST_Q = Build.VERSION.SDK_INT >= 29;

    public static boolean isProvisioned(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }

    public static String getDefaultHomePackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    public static boolean isNoWordModel() {
        return Settings.System.getInt(Application.getInstance().getContentResolver(), "miui_home_no_word_model", 0) == 1;
    }

    public static String getMd5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
