/*
 * Decides whether a task may move into a small (freeform) window, a mini small window or world
 * circulate, and reports which recents and full-screen gesture features the device supports. The
 * public small-window checks first reject special tasks, then the private canTaskEnterSmallWindow
 * checks the multi-window state and SmallWindowStateHelper, and supportEnterSmallWindow finally
 * checks display support, task resizeability and, where needed, the package's place in the
 * freeform suggestion list. Framework capabilities are probed by reflection into static flags
 * once, when the class loads, and a failed probe counts as false. It also reads and writes the
 * global task stack layout setting and locks or unlocks apps on a background executor.
 */
package com.miui.home.launcher;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build.VERSION;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Log;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.android.systemui.shared.recents.system.ProcessManagerWrapper;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.SmallWindowConfig;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.RecentsModel;
import com.miui.home.smallwindow.SmallWindowStateHelper;
import com.miui.launcher.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import miui.os.Build;

import miuix.device.DeviceUtils;

public class RecentsAndFSGestureUtils {
    /**
     * Fixed at class load; stays false when the framework class or method cannot be reached.
     */
    private static final boolean IS_NOT_SUPPORT_GESTURE_V3_DEVICE = isNotSupportGestureV3Device();
    /**
     * Computed once at class load through getRecentsPkgName, so later changes to the recents
     * component are not seen.
     */
    private static boolean IS_MIUIHOME_AS_RECENTS_PACKAGE = isMiuiHomeAsRecentsPackage();
    private static Set<String> USE_FS_GESTURE_V2_DEVICES = new ArraySet();
    /**
     * When true, supportEnterSmallWindow accepts a task by its id alone and skips the per-package
     * suggestion list lookup.
     */
    private static final boolean CAN_ONLY_USE_TASK_ID_TO_DISTINGUISH_SMALL_WINDOW = canOnlyUseTaskIdToDistinguishSmallWindow();

    private static boolean canOnlyUseTaskIdToDistinguishSmallWindow() {
        try {
            // The check only looks for getFreeformBlackList with this exact signature; a non-null
            // lookup result counts as support, and a missing framework class gives false.
            return ReflectUtils.getMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "getFreeformBlackList", ReflectUtils.getMethodSignature(List.class, Context.class, HashMap.class, Boolean.TYPE), Context.class, HashMap.class, Boolean.TYPE) != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With the multiple-small-window feature on, this path uses canEnterMiniSmallWindow and
     * ignores windowMode; with it off, the regular small-window rules apply unchanged.
     */
    public static boolean canTaskEnterMiniSmallWindow(Context context, RunningTaskInfo runningTaskInfo, String packageName, int taskId, int windowMode) {
        if (SmallWindowConfig.isSupportMultipleSmallWindowFeature()) {
            if (DeviceConfig.isInMultiWindowMode()) {
                Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "Now is multi window"));
                return false;
            } else if (!SmallWindowStateHelper.getInstance().canEnterMiniSmallWindow()) {
                Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "Now is showing small window"));
                return false;
            } else if (isTaskHasMultipleTasks(runningTaskInfo)) {
                Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "task has multiple tasks"));
                return false;
            } else {
                return supportEnterSmallWindow(context, packageName, taskId);
            }
        }
        return canTaskEnterSmallWindow(context, runningTaskInfo, packageName, taskId, windowMode);
    }

    /**
     * Rejects only window-mode-6 tasks before the shared checks; the world circulate and screening
     * checks exist only in the Task overload.
     */
    public static boolean canTaskEnterSmallWindow(Context context, RunningTaskInfo runningTaskInfo, String packageName, int taskId, int windowMode) {
        if (isTaskHasMultipleTasks(runningTaskInfo)) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "task has multiple tasks"));
            return false;
        }
        return canTaskEnterSmallWindow(context, packageName, taskId, windowMode);
    }

    /**
     * Checks run in order and stop at the first failure, so each rejection logs exactly one
     * reason.
     */
    public static boolean canTaskEnterSmallWindow(Context context, Task task, String packageName, int taskId, int windowMode) {
        if (isTaskHasMultipleTasks(task)) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "task has multiple tasks"));
            return false;
        } else if (isTaskInWorldCirculate(task)) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "task in world circulate"));
            return false;
        } else if (RecentsModel.getInstance(context).isTaskScreening(packageName)) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "task in screening"));
            return false;
        } else {
            return canTaskEnterSmallWindow(context, packageName, taskId, windowMode);
        }
    }

    private static boolean canTaskEnterSmallWindow(Context context, String packageName, int taskId, int windowMode) {
        // Goes ahead when the device is neither in multi-window nor split-select, or whenever the
        // multiple-small-window feature is on; for example, split-select with the feature off logs
        // "Now is multi window" and returns false.
        if ((!DeviceConfig.isInMultiWindowMode() && !DeviceConfig.isInSplitSelectState()) || SmallWindowConfig.isSupportMultipleSmallWindowFeature()) {
            if (!SmallWindowStateHelper.getInstance().canEnterSmallWindow(taskId, packageName, windowMode)) {
                Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "Now is showing small window"));
                return false;
            }
            return supportEnterSmallWindow(context, packageName, taskId);
        }
        Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "Now is multi window"));
        return false;
    }

    /**
     * Produces lines such as "canTaskEnterSmallWindow, pkg=com.a, taskId=5, result=false, because
     * task don't support".
     */
    private static String canTaskEnterSmallWindowLog(String packageName, int taskId, boolean result, String reason) {
        StringBuilder append = new StringBuilder().append("canTaskEnterSmallWindow").append(", pkg=").append(packageName).append(", taskId=").append(taskId).append(", result=").append(result).append(", because ");
        append.append(reason);
        return append.toString();
    }

    /**
     * A null task info counts as a single task, so only a window-mode-6 task is refused.
     */
    public static boolean canTaskEnterWorldcirculate(RunningTaskInfo runningTaskInfo, String packageName, int taskId) {
        if (isTaskHasMultipleTasks(runningTaskInfo)) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterWorldcirculateLog(packageName, taskId, false, "task has multiple tasks"));
            return false;
        }
        return true;
    }

    private static String canTaskEnterWorldcirculateLog(String packageName, int taskId, boolean result, String reason) {
        StringBuilder append = new StringBuilder().append("canTaskEnterWorldcirculate").append(", pkg=").append(packageName).append(", taskId=").append(taskId).append(", result=").append(result).append(", because ");
        append.append(reason);
        return append.toString();
    }

    private static String getRecentsPkgName() {
        String recentsPkgName = "";
        Context context = Application.getInstance();
        // An id of 0 means the framework has no such resource, and the name stays empty.
        int id = context.getResources().getIdentifier("config_recentsComponentName", "string", "android");
        if (id > 0) {
            // A string that cannot be parsed as a component also gives an empty package name.
            ComponentName launcherComponent = ComponentName.unflattenFromString(context.getString(id));
            recentsPkgName = launcherComponent != null ? launcherComponent.getPackageName() : "";
        }
        Log.d("RecentsAndFSGestureUtils", "recents_package=" + recentsPkgName);
        return recentsPkgName;
    }

    public static List<String> getSuggestionList(Context context) {
        List<String> list = null;
        try {
            // If the reflective call throws, the error is logged and null is returned; a null
            // result is logged as size 0.
            list = (List) ReflectUtils.callStaticMethod(Class.forName("android.util.MiuiMultiWindowUtils"), ArrayList.class, "getFreeformSuggestionList", new Class[]{Context.class}, new Object[]{context});
            StringBuilder append = new StringBuilder().append("getSuggestionList, size=");
            Object size = list == null ? "0" : Integer.valueOf(list.size());
            Log.d("RecentsAndFSGestureUtils", append.append(size).toString());
        } catch (Exception err) {
            Log.e("RecentsAndFSGestureUtils", "getFreeformSuggestionList error", err);
        }
        return list;
    }

    public static int getTaskStackViewLayoutStyle(Context context) {
        // Lite devices always get style 1, whatever the setting holds.
        if (DeviceUtils.isMiuiLiteV2()) {
            return 1;
        }
        // Falls back to 1 when the global setting has never been written.
        return Settings.Global.getInt(context.getContentResolver(), "task_stack_view_layout_style", 1);
    }

    private static boolean isMiuiHomeAsRecentsPackage() {
        // Needs API 29 or later and a recents component in the package com.miui.home.
        return VERSION.SDK_INT >= 29 && TextUtils.equals("com.miui.home", getRecentsPkgName());
    }

    private static boolean isNotSupportGestureV3Device() {
        try {
            Class<?> util = Class.forName("android.util.MiuiGestureUtils");
            // Static call with a null receiver; any failure, including a missing class or method,
            // is logged and treated as false.
            return ((Boolean) util.getMethod("isNotSupportGestureV3Device", new Class[0]).invoke(null, new Object[0])).booleanValue();
        } catch (Exception e) {
            Log.d("RecentsAndFSGestureUtils", "isNotSupportGestureV3Device", e);
            return false;
        }
    }

    private static boolean isPkgSupportSmallWindow(Context context, String packageName) {
        List suggestionList = getSuggestionList(context);
        // A null suggestion list means the package is not supported.
        return suggestionList != null && suggestionList.contains(packageName);
    }

    public static boolean isSupportQuickSwitchGesture() {
        return !DeviceUtils.isMiuiLiteV2();
    }

    public static boolean isSupportRecentsAndFsGesture() {
        // API 30 and later always qualify; older releases need the home app as recents and a
        // device outside the v2 gesture group.
        return VERSION.SDK_INT >= 30 || (IS_MIUIHOME_AS_RECENTS_PACKAGE && !isUseFsGestureV2Device());
    }

    public static boolean isSupportStartSmallWithPosition() {
        try {
            // Looks for startSmallFreeform(Context, Rect, int) returning int; a non-null method
            // means start-with-position is available.
            Method method = ReflectUtils.getMethod(Class.forName("android.util.MiuiMultiWindowUtils"), "startSmallFreeform", ReflectUtils.getMethodSignature(Integer.TYPE), Context.class, Rect.class, Integer.TYPE);
            StringBuilder append = new StringBuilder().append("isSupportStartSmallWithPosition,method=");
            Log.d("RecentsAndFSGestureUtils", append.append(method).toString());
            return method != null;
        } catch (Exception err) {
            Log.e("RecentsAndFSGestureUtils", "isSupportStartSmallWithPosition error", err);
            return false;
        }
    }

    private static boolean isTaskHasMultipleTasks(RunningTaskInfo runningTaskInfo) {
        // Window mode 6 is what this code treats as a task holding more than one task; a null info
        // gives false.
        return runningTaskInfo != null && ActivityManagerWrapper.getInstance().getWindowModeFromTaskInfo(runningTaskInfo) == 6;
    }

    private static boolean isTaskHasMultipleTasks(Task task) {
        return task != null && task.hasMultipleTasks();
    }

    private static boolean isTaskInWorldCirculate(Task task) {
        // True only when the task, its key and the key's world-circulate flag are all present and
        // set.
        return (task == null || task.key == null || !task.key.isWorldCirculate) ? false : true;
    }

    private static boolean isTaskSupportSmallWindow(Context context, int taskId) {
        // Starts as true, so a failed reflective query leaves the task treated as resizeable for
        // freeform.
        boolean isSupport = true;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        try {
            // A null return fails on unboxing inside the try, is logged, and also leaves the value
            // true.
            isSupport = (Boolean) ReflectUtils.invokeObject(activityManager.getClass(), activityManager, "getTaskResizeableForFreeform", Boolean.TYPE, new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(taskId)});
        } catch (Exception err) {
            Log.e("RecentsAndFSGestureUtils", "isTaskSupportSmallWindow, taskId=" + taskId, err);
        }
        return isSupport;
    }

    private static boolean isUseFsGestureV2Device() {
        // Any one of the device list, the lite-or-middle check or the framework flag selects the
        // v2 gesture path.
        return USE_FS_GESTURE_V2_DEVICES.contains(Build.DEVICE) || DeviceConfig.isMiuiLiteOrMiddleVersion() || IS_NOT_SUPPORT_GESTURE_V3_DEVICE;
    }

    public static boolean isUseGestureVersion3(Context context) {
        // Below API 30, both gesture support and the home app being the default home are required.
        return VERSION.SDK_INT >= 30 || (isSupportRecentsAndFsGesture() && Utilities.isUseMiuiHomeAsDefaultHome(context));
    }

    public static boolean isUseTaskStackLayoutStyleHorizontalAnim(boolean allApps) {
        // Horizontal animation needs a recents implementation with a non-vertical layout, a call
        // not for all apps, and no multi-window mode.
        return (Application.getLauncherApplication().getRecentsImpl() == null || Application.getLauncherApplication().getRecentsImpl().isTaskStackViewLayoutStyleVertical() || allApps || DeviceConfig.isInMultiWindowMode()) ? false : true;
    }

    public static void lockOrUnlockApp(final Task task, final boolean toLock, final Runnable locked) {
        // The lock state update runs on the parallel executor; the second lambda receives its
        // Boolean result.
        AsyncTaskExecutorHelper.execParallel((Void parameters) -> {
            // A task holding two apps is only reported as locked when both updates succeed
            if (task.hasMultipleTasks()) {
                // Because of the short-circuit, the second app's update runs only if the first one
                // succeeded.
                return ProcessManagerWrapper.updateApplicationLockedState(task.cti1Key.getComponent().getPackageName(), task.cti1Key.userId, toLock) && ProcessManagerWrapper.updateApplicationLockedState(task.cti2Key.getComponent().getPackageName(), task.cti2Key.userId, toLock);
            }
            return Boolean.valueOf(ProcessManagerWrapper.updateApplicationLockedState(task.key.getComponent().getPackageName(), task.key.userId, toLock));
        }, (Boolean result) -> {
            // Only on success does the local task state change, listeners get notified and the
            // caller's runnable run; a failure is just logged.
            if (result.booleanValue()) {
                task.setLocked(toLock);
                task.onLockedChange();
                locked.run();
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("lockOrUnlockApp failed, task=");
            sb.append(task);
            sb.append(", toLock=");
            sb.append(toLock);
            Log.d("RecentsAndFSGestureUtils", sb.toString());
        }, null);
    }

    public static void setTaskStackViewLayoutStyle(Context context, int value) {
        // getTaskStackViewLayoutStyle reads this value back, except on lite devices, where it
        // always returns 1.
        Settings.Global.putInt(context.getContentResolver(), "task_stack_view_layout_style", value);
    }

    /**
     * Checks display support first, then task resizeability, then decides by task id alone or by
     * package.
     */
    private static boolean supportEnterSmallWindow(Context context, String packageName, int taskId) {
        if (!SmallWindowConfig.isSupportSmallWindow()) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "Display don't support"));
            return false;
        } else if (!isTaskSupportSmallWindow(context, taskId)) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, false, "task don't support"));
            return false;
        } else if (CAN_ONLY_USE_TASK_ID_TO_DISTINGUISH_SMALL_WINDOW) {
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, true, "only use taskId to distinguish"));
            return true;
        } else {
            // Without that method, the package must appear in the framework's freeform suggestion
            // list.
            boolean isSupportMiniSmallWindow = isPkgSupportSmallWindow(context, packageName);
            Log.d("RecentsAndFSGestureUtils", canTaskEnterSmallWindowLog(packageName, taskId, isSupportMiniSmallWindow, "use taskId and pkg to distinguish"));
            return isSupportMiniSmallWindow;
        }
    }
}
