// Stands in for the handoff SDK's MiuiRelayController (vendor handoff client, com.xiaomi.dist): turns the desktop-mirroring service's relay icon into local handoff tasks.
package com.xiaomi.dist.handoff.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.dist.handoff.AppMeta;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.system.callback.TransferSessionToLocalCallback;
import com.xiaomi.mirror.synergy.MiuiSynergySdk;

import java.lang.ref.WeakReference;

public class MiuiRelayController {
    private final WeakReference<Context> mContextRef;
    private ActiveLocalHandoffTaskListener mTaskListener;
    private TransferSessionToLocalCallback mRelayCallback;
    private LocalHandoffTask[] mTasks = new LocalHandoffTask[0];
    private boolean mIconVisible;

    public MiuiRelayController(Context context) {
        mContextRef = new WeakReference<>(context);
        MiuiSynergySdk.getInstance().registerRelayIconCallback(context, new MiuiRelayControllerIconCallback(this));
    }

    public void registerActiveLocalHandoffTaskListener(ActiveLocalHandoffTaskListener listener, TransferSessionToLocalCallback relayCallback) {
        mTaskListener = listener;
        mRelayCallback = relayCallback;
    }

    static void setIconVisible(MiuiRelayController controller, boolean visible) {
        controller.mIconVisible = visible;
    }

    static boolean isIconVisible(MiuiRelayController controller) {
        return controller.mIconVisible;
    }

    static ActiveLocalHandoffTaskListener getTaskListener(MiuiRelayController controller) {
        return controller.mTaskListener;
    }

    static TransferSessionToLocalCallback getRelayCallback(MiuiRelayController controller) {
        return controller.mRelayCallback;
    }

    static void setTasks(MiuiRelayController controller, LocalHandoffTask[] tasks) {
        controller.mTasks = tasks;
    }

    static LocalHandoffTask[] getTasks(MiuiRelayController controller) {
        return controller.mTasks;
    }

    static WeakReference<Context> getContextRef(MiuiRelayController controller) {
        return controller.mContextRef;
    }

    static String getLocalDeviceId(MiuiRelayController controller) {
        Context context = controller.mContextRef.get();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static int convertDeviceType(MiuiRelayController controller, int mirrorDeviceType) {
        return mirrorDeviceType;
    }

    static AppMeta createAppMeta(MiuiRelayController controller, String packageName, Bitmap icon, String title) {
        Context context = controller.mContextRef.get();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        boolean supportHandoff;
        try {
            context.getPackageManager().getServiceInfo(new ComponentName(packageName, "com.xiaomi.dist.handoff.sdk.HandoffClientService"), 0);
            supportHandoff = true;
        } catch (PackageManager.NameNotFoundException e) {
            supportHandoff = false;
        }
        return new AppMeta(packageName, icon, title, supportHandoff);
    }
}
