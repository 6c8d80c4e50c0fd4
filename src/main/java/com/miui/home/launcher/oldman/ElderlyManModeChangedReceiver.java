/*
 * Switches the default home activity when elderly mode changes. When the intent's "status" extra
 * is true and another package is the default home, that home is saved in preferences as
 * "package/class", the Launcher component is made default and HOME is started. When status is
 * false, the saved component is read back and its key cleared, and it is restored only if its
 * activity still exists. Each branch logs its outcome.
 */
package com.miui.home.launcher.oldman;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;

public class ElderlyManModeChangedReceiver extends BroadcastReceiver {
    private static final ComponentName MIUI_HOME_COMPONENT = new ComponentName("com.miui.home", "com.miui.home.launcher.Launcher");

    /**
     * The default is changed before HOME is started, so the system resolves the intent to the
     * newly chosen home.
     */
    private void changeAndStartDefaultHome(Context context, String previousHomePackage, ComponentName componentName) {
        Utilities.changeDefaultHome(context, previousHomePackage, componentName);
        startDefaultHome(context);
    }

    final void handleReceive(Context context, Intent intent) {
        // A missing "status" extra counts as false, which leads to the restore path.
        boolean booleanExtra = intent.getBooleanExtra("status", false);
        StringBuilder sb = new StringBuilder();
        sb.append("elderlyMan mode change, current elderlyMan mode is ");
        sb.append(booleanExtra);
        MiuiHomeLog.log("ElderlyManModeChangedReceiver", sb.toString());
        if (booleanExtra) {
            ResolveInfo defaultHomeResolveInfo = Utilities.getDefaultHomeResolveInfo(context);
            String homePackage = defaultHomeResolveInfo.activityInfo.packageName;
            // Only the package is compared, so any activity of com.miui.home as default counts as
            // already set.
            if (!MIUI_HOME_COMPONENT.getPackageName().equals(homePackage)) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(homePackage);
                sb2.append("/");
                sb2.append(defaultHomeResolveInfo.activityInfo.name);
                // Saved in the form ComponentName.unflattenFromString parses below, e.g.
                // "pkg/pkg.HomeActivity".
                PreferenceUtils.putString(context, "default_home_before_elderly_man", sb2.toString());
                changeAndStartDefaultHome(context, homePackage, MIUI_HOME_COMPONENT);
            } else {
                MiuiHomeLog.log("ElderlyManModeChangedReceiver", "current default home is MiuiHome, needn't change");
            }
        } else if (PreferenceUtils.contains(context, "default_home_before_elderly_man")) {
            ComponentName unflattenFromString = ComponentName.unflattenFromString(PreferenceUtils.getString(context, "default_home_before_elderly_man", ""));
            // The key is dropped before the existence check, so a vanished saved home is not
            // retried on the next broadcast.
            PreferenceUtils.removeKey(context, "default_home_before_elderly_man");
            if (ScreenUtils.isActivityExist(context, unflattenFromString)) {
                // The current default package is passed as the previous home being replaced.
                changeAndStartDefaultHome(context, Utilities.getDefaultHomePackageName(context), unflattenFromString);
                return;
            }
            StringBuilder sb3 = new StringBuilder();
            sb3.append("failed, saved default home(");
            sb3.append(unflattenFromString);
            sb3.append(") don't exist");
            MiuiHomeLog.log("ElderlyManModeChangedReceiver", sb3.toString());
        } else {
            MiuiHomeLog.log("ElderlyManModeChangedReceiver", "do nothing, didn't save defaultHomeBeforeElderlyMan");
        }
    }

    private void startDefaultHome(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, required when starting an activity from a
        // non-activity context such as a receiver.
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public void onReceive(Context context, Intent intent) {
        // Delegates to the tracing wrapper, which runs handleReceive inside a trace section.
        ElderlyManModeChangedReceiverLancet.traceOnReceive(this, context, intent);
    }
}
