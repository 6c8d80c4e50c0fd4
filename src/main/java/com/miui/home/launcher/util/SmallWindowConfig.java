/*
 * Caches freeform small-window capability flags, probed by reflection into platform classes, and
 * exposes them through static getters. init() must run before the getters return probed values;
 * until then every flag is false. Probe order in init matters: the multiple-windows feature check
 * reads sSupportSmallWindow and sSupportFreeFormManager, so both are set first. Afterwards only
 * sSupportSmallWindow changes, through a platform callback that also posts an
 * IsSupportSmallWindowChangedEvent on the event bus. The flags derived from it keep their
 * init-time values.
 */
package com.miui.home.launcher.util;

import android.content.Context;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.IsSupportSmallWindowChangedEvent;
import com.miui.launcher.utils.ReflectUtils;

import java.lang.reflect.Method;

import miui.app.MultiWindowCallBackUtils;

public class SmallWindowConfig {

    /**
     * Every probe returns false when reflection throws, so a failed probe leaves its feature
     * reported as off, just like a missing init.
     */
    private static boolean sSupportSmallWindow = false;
    private static boolean sSupportFreeFormManager = false;
    private static boolean sSupportMultipleSmallWindowsFeature = false;
    private static boolean sSupportMultipleSmallWindows = false;
    private static boolean sSupportPin = false;
    private static boolean sHasShellFeature = false;

    public static void init() {
        sSupportSmallWindow = checkIsSupportSmallWindow();
        sSupportFreeFormManager = checkIsSupportFreeFormManager();
        sSupportMultipleSmallWindowsFeature = checkIsSupportMultipleSmallWindowsFeature();
        sSupportMultipleSmallWindows = checkIsPhoneSupportMultipleSmallWindows();
        sSupportPin = checkIsSupportPin();
        sHasShellFeature = checkIsShellFeature();
        // Registered after the initial probes, so a later platform change replaces the probed
        // small-window value.
        MultiWindowCallBackUtils.addIsSupportFreeFormChangedImpl(
                new MultiWindowCallBackUtils.IsSupportFreeFormChanged() {
                    @Override
                    public void isSupportFreeFormChanged(boolean isSupport) {
                        Log.d("SmallWindowConfig", "isSupportFreeFormChanged: isSupport = " +
                                isSupport);
                        sSupportSmallWindow = isSupport;
                        // The event carries no payload; handlers must call isSupportSmallWindow()
                        // to read the new value.
                        AsyncTaskExecutorHelper.getEventBus().post(
                                new IsSupportSmallWindowChangedEvent());
                    }
                });
    }

    private static boolean checkIsSupportSmallWindow() {
        boolean isSupportSmallWindow = false;
        try {
            // On U and later the check calls MiuiFreeFormManager.supportFreeform; earlier releases
            // call Display.hasSmallFreeformFeature. invoke is given the Class object as receiver,
            // which is ignored for a static method, and any failure leaves the result false.
            if (Utilities.ATLEAST_U) {
                Class<?> aClass = Class.forName("miui.app.MiuiFreeFormManager");
                Method declaredMethod = aClass.getDeclaredMethod("supportFreeform");
                isSupportSmallWindow = (boolean) declaredMethod.invoke(aClass);
            } else {
                Class<?> aClass = Class.forName("android.view.Display");
                Method declaredMethod = aClass.getDeclaredMethod("hasSmallFreeformFeature");
                isSupportSmallWindow = (boolean) declaredMethod.invoke(aClass);
            }
            Log.d("SmallWindowConfig",
                    "checkIsSupportSmallWindow: isSupportSmallWindow = " + isSupportSmallWindow);
        } catch (Exception e) {
            Log.e("SmallWindowConfig", "isSupportSmallWindow: reflect error", e);
        }
        return isSupportSmallWindow;
    }

    /**
     * Only freeform version exactly 3 counts. For example, version 2 gives false, and so does any
     * reflection failure, which is treated as version 0.
     */
    private static boolean checkIsSupportFreeFormManager() {
        int miuiFreeformVersion = 0;
        try {
            miuiFreeformVersion =
                    (int)
                            ReflectUtils.callStaticMethod(
                                    Class.forName("miui.app.MiuiFreeFormManager"),
                                    int.class,
                                    "getMiuiFreeformVersion",
                                    null,
                                    new Object[0]);
        } catch (Exception e) {
            Log.e("SmallWindowConfig", "getMiuiFreeformVersion error", e);
            miuiFreeformVersion = 0;
        }
        return miuiFreeformVersion == 3;
    }

    /**
     * Fold and pad devices reuse the cached freeform-manager flag, so this must run after
     * sSupportFreeFormManager is set. Phones need at least T plus small-window support. Any other
     * device type gives false.
     */
    private static boolean checkIsSupportMultipleSmallWindowsFeature() {
        if (DeviceConfig.IS_FOLD_DEVICE || Utilities.isPadDevice()) {
            return isSupportFreeFormManager();
        } else if (DeviceConfig.isPhone()) {
            return checkIsPhoneSupportMultiSmallWindowsFeature();
        }
        return false;
    }

    private static boolean checkIsPhoneSupportMultiSmallWindowsFeature() {
        return Utilities.ATLEAST_T && isSupportSmallWindow();
    }

    /**
     * Calls MiuiMultiWindowUtils.multiFreeFormSupported with the application instance as Context;
     * no device-type check is made here, so it is probed on every device.
     */
    private static boolean checkIsPhoneSupportMultipleSmallWindows() {
        try {
            Class<?> aClass = Class.forName("android.util.MiuiMultiWindowUtils");
            boolean result =
                    (boolean)
                            ReflectUtils.callStaticMethod(
                                    aClass,
                                    boolean.class,
                                    "multiFreeFormSupported",
                                    new Class[] {Context.class},
                                    new Object[] {Application.getInstance()});
            Log.d("SmallWindowConfig", "checkIsPhoneSupportMultipleSmallWindows: " + result);
            return result;
        } catch (Exception e) {
            Log.e("SmallWindowConfig", "isPhoneSupportMultipleSmallWindows: ", e);
            return false;
        }
    }

    /**
     * Public, unlike the other probes, and re-runs reflection on each call; isSupportPin() returns
     * the value cached by init instead.
     */
    public static boolean checkIsSupportPin() {
        boolean result = false;
        try {
            result =
                    (boolean)
                            ReflectUtils.callStaticMethod(
                                    Class.forName("miui.app.MiuiFreeFormManager"),
                                    boolean.class,
                                    "isSupportPin",
                                    null,
                                    new Object[0]);
            Log.d("SmallWindowConfig", "checkIsSupportPin: " + result);
        } catch (Exception e) {
            Log.e("SmallWindowConfig", "checkIsSupportPin error", e);
        }
        return result;
    }

    /**
     * The getters return only the cached values and never re-probe.
     */
    public static boolean isSupportSmallWindow() {
        return sSupportSmallWindow;
    }

    public static boolean isSupportFreeFormManager() {
        return sSupportFreeFormManager;
    }

    public static boolean isSupportMultipleSmallWindowFeature() {
        return sSupportMultipleSmallWindowsFeature;
    }

    public static boolean isSupportMultipleSmallWindows() {
        return sSupportMultipleSmallWindows;
    }

    public static boolean isSupportPin() {
        return sSupportPin;
    }

    public static boolean hasShellFeature() {
        return sHasShellFeature;
    }

    /**
     * Reads MiuiFreeFormManager.hasMiuiFreeformOnShellFeature; any exception from the reflection
     * or the cast leaves the result false.
     */
    private static boolean checkIsShellFeature() {
        boolean result = false;
        try {
            result =
                    (boolean)
                            ReflectUtils.callStaticMethod(
                                    Class.forName("miui.app.MiuiFreeFormManager"),
                                    boolean.class,
                                    "hasMiuiFreeformOnShellFeature",
                                    null,
                                    new Object[0]);
            Log.d("SmallWindowConfig", "checkIsShellFeature: " + result);
        } catch (Exception e) {
            Log.e("SmallWindowConfig", "checkIsShellFeature error", e);
        }
        return result;
    }
}
