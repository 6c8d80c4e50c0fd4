/*
 * Adapts relay icon events into handoff task updates for a MiuiRelayController, reading and
 * changing the controller's state through its static accessors. Show and hide events track whether
 * the icon is visible. An update while visible either builds a single LocalHandoffTask and
 * publishes it to the controller's task listener, or hides the icon when the app handles handoff
 * itself. Relay completion and error results are passed to the controller's relay callback when
 * one is set.
 */
package com.xiaomi.dist.handoff.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.xiaomi.dist.handoff.AppMeta;
import com.xiaomi.dist.handoff.parcel.DeviceSummary;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.mirror.synergy.RelayIconCallback;

class MiuiRelayControllerIconCallback implements RelayIconCallback {
    final MiuiRelayController controller;

    MiuiRelayControllerIconCallback(MiuiRelayController controller) {
        this.controller = controller;
    }

    @Override
    public void onIconHide() {
        Log.i("MiuiRelayController", "onIconHide");
        // Visibility is cleared even when no listener is registered, so later updates are ignored
        // until onIconShow.
        MiuiRelayController.setIconVisible(controller, false);
        if (MiuiRelayController.getTaskListener(controller) == null) {
            return;
        }
        // Hiding publishes a zero-length array, not null, as the new task list.
        MiuiRelayController.setTasks(controller, new LocalHandoffTask[0]);
        MiuiRelayController.getTaskListener(controller).onLocalHandoffTaskUpdate(MiuiRelayController.getTasks(controller));
    }

    @Override
    public void onIconShow() {
        Log.i("MiuiRelayController", "onIconShow");
        MiuiRelayController.setIconVisible(controller, true);
    }

    @Override
    public void onIconUpdate(String packageName, Bitmap icon, String title, String deviceName, int deviceType, String deviceId, boolean relayEnabled) {
        Log.i("MiuiRelayController", "onIconUpdate");
        if (MiuiRelayController.getTaskListener(controller) == null) {
            return;
        }
        // Updates that arrive before onIconShow, or without a context reference, are dropped
        // without notifying anyone.
        if (MiuiRelayController.isIconVisible(controller) && MiuiRelayController.getContextRef(controller) != null) {
            AppMeta createAppMeta = MiuiRelayController.createAppMeta(controller, packageName, icon, title);
            if (createAppMeta == null) {
                Log.e("MiuiRelayController", "onIconUpdate error, appMeta empty");
            } else if (!HandoffUtil.useMiuiRelay(relayEnabled, createAppMeta.isSupportHandoff(), (Context) MiuiRelayController.getContextRef(controller).get(), packageName)) {
                Log.i("MiuiRelayController", "support handoff, ignore miui relay");
                // Reuses onIconHide, which also marks the icon hidden and clears the listener's
                // task list.
                onIconHide();
            } else {
                // Elapsed realtime counts from boot and is unaffected by wall-clock changes.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                DeviceSummary summary = new DeviceSummary(deviceId, MiuiRelayController.convertDeviceType(controller, deviceType), deviceName);
                LocalHandoffTask task = new LocalHandoffTask(MiuiRelayController.getLocalDeviceId(controller), 0, createAppMeta.getAppId(), title, summary, false, elapsedRealtime);
                task.setAppMeta(createAppMeta);
                // Each update replaces the whole task list with this one task rather than adding
                // to it.
                MiuiRelayController.setTasks(controller, new LocalHandoffTask[]{task});
                MiuiRelayController.getTaskListener(controller).onLocalHandoffTaskUpdate(MiuiRelayController.getTasks(controller));
            }
        }
    }

    @Override
    public void onRelayComplete(int code) {
        if (MiuiRelayController.getRelayCallback(controller) == null) {
            return;
        }
        MiuiRelayController.getRelayCallback(controller).onComplete(code);
    }

    @Override
    public void onRelayError(int code, String message) {
        if (MiuiRelayController.getRelayCallback(controller) == null) {
            return;
        }
        MiuiRelayController.getRelayCallback(controller).onError(code, message);
    }
}
