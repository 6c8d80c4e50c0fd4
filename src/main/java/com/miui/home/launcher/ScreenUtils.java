/*
 * Static helpers used for layout and package checks. They parse a cell size written as two numbers
 * joined by "x", test through the package manager whether an activity or package exists, and build
 * the main launcher intent. The install check also has an asynchronous form that runs on a
 * parallel executor and hands the Boolean to a ResultRunnable before running it.
 */
package com.miui.home.launcher;

import android.util.Log;

public class ScreenUtils {
    private static final String TAG = "Launcher.ScreenUtils";

    public static void parseCellsSize(String cellsSize, int[] result) {
        // "4x6" yields {"4", "6"}; "4x" yields only {"4"} because split drops trailing empty
        // strings, so it is rejected with result left untouched. A null string throws
        // NullPointerException.
        String[] parts = cellsSize.split("x");
        if (parts.length != 2) {
            Log.w(TAG, "bad cells size " + cellsSize);
            return;
        }
        try {
            // Writes are not atomic: "4xb" stores 4 into result[0] before the second parse throws,
            // leaving result[1] unchanged.
            result[0] = Integer.parseInt(parts[0].trim());
            result[1] = Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad cells size " + cellsSize);
        }
    }

    public static boolean isActivityExist(android.content.Context context, android.content.ComponentName componentName) {
        // A null component is treated as not existing, without asking the package manager.
        if (componentName == null) {
            return false;
        }
        try {
            context.getPackageManager().getActivityInfo(componentName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void asynIsAlreadyInstalled(String packageName, android.content.Context context, com.miui.home.launcher.common.ResultRunnable<Boolean> callback) {
        // The result is stored on the callback before run() is called, so the callback can read it
        // when it runs.
        com.miui.home.library.utils.AsyncTaskExecutorHelper.execParallel(new ScreenUtilsAsynIsAlreadyInstalledFunction(packageName, context), installed -> {
            callback.setResult((Boolean) installed);
            callback.run();
        }, null);
    }

    public static Boolean checkIsAlreadyInstalled(String packageName, android.content.Context context, Void unused) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static android.content.Intent getLaunchableIntent() {
        return new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER);
    }
}
