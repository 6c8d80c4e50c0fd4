/*
 * Static helpers that take a Context. They check whether an Activity is finishing or destroyed,
 * whether a network is active, and whether a package is installed. They also read one boolean from
 * MIUI system settings. No state is shared between the methods.
 */
package com.mi.globallauncher.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MiuiSettings;

public class CommercialUtils {

    /**
     * Key of the system setting that getNoWordState reads.
     */
    public static final String MIUI_HOME_NO_WORD_MODEL = "miui_home_no_word_model";
    /**
     * 判断activity是否已经销毁
     *
     * @param activity
     * @return true-已销毁，false-未销毁
     */
    public static boolean isActivityDestroy(Context activity) {
        // Any Context that is not an Activity, such as an application context, is reported as not
        // destroyed.
        if (activity instanceof Activity) {
            Activity target = (Activity)activity;
            if (target.isFinishing() || target.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This is a util method for checking the availability of network connections.
     */
    public static boolean isNetworkAvailable(Context context) {
        Context appContext = context;
        // An Activity is swapped for its application context before the system service is looked
        // up.
        if (context instanceof Activity) {
            appContext = ((Activity)context).getApplicationContext();
        }

        ConnectivityManager connectivity = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and a connection that is still
        // being set up already counts as available.
        if (info != null
                && (info.isConnectedOrConnecting())) {
            return true;
        }
        return false;
    }

    /**
     * check package is exist
     * @param context
     * @param pkgName  package name
     * @return
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageInfo pkgInfo;
        try {
            int flag = 0;
            // From API 24 on, both direct-boot flags are set so the package is found whether or
            // not it is direct-boot aware. Below that the flag stays 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                flag = PackageManager.MATCH_DIRECT_BOOT_AWARE
                        | PackageManager.MATCH_DIRECT_BOOT_UNAWARE;
            }
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName,
                    flag);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is not an error to callers: the trace is printed and false is
            // returned.
            e.printStackTrace();
            return false;
        }
        return pkgInfo != null;
    }


    public static boolean getNoWordState(Context context) {
        // Reads the flag from the content resolver, giving false when the setting has never been
        // written.
        return MiuiSettings.System.getBoolean(context.getContentResolver(), CommercialUtils.MIUI_HOME_NO_WORD_MODEL, false);
    }

}
