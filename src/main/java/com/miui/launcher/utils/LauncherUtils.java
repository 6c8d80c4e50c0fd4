/*
 * Thin wrappers over platform calls: the current user and user ids, pending handler callbacks,
 * starting an activity for a given user, and a reflective read of an intent's sender.
 */
package com.miui.launcher.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserHandle;

public class LauncherUtils {
    public static int getCurrentUserId() {
        // Returns the device's current foreground user, not necessarily the user this process runs
        // as.
        return ActivityManager.getCurrentUser();
    }

    public static UserHandle getCurrentUserHandle() {
        return UserHandle.of(getCurrentUserId());
    }

    public static int getUserId(UserHandle user) {
        return user.getIdentifier();
    }

    public static boolean hasCallbacks(Handler handler, Runnable runnable) {
        return handler.hasCallbacks(runnable);
    }

    public static void startActivityAsUser(Context context, Intent intent, Bundle options, UserHandle user) {
        context.startActivityAsUser(intent, options, user);
    }

    /**
     * The sending package, where the platform records it on the intent; null otherwise.
     */
    public static String getSender(Intent intent) {
        // Any reflection failure ends in null, because ReflectUtils logs the failure and returns
        // null.
        return ReflectUtils.callObjectMethod(intent, String.class, "getSender", new Class[0], new Object[0]);
    }

    public static boolean isXSpaceUser(UserHandle user) {
        // A null user gives false; otherwise only user id 999 matches.
        return user != null && getUserId(user) == 999;
    }
}
