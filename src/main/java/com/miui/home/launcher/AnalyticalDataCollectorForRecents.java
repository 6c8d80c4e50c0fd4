/*
 * Static hooks for recents events: entering recents, switching apps and hiding recents. Each
 * writes one debug line under one tag.
 */
package com.miui.home.launcher;

import android.util.Log;

import com.android.systemui.shared.recents.model.TaskStack;

// Recents statistics go to the vendor analytics service, which this host lacks: events are only logged.
public class AnalyticalDataCollectorForRecents {
    private static final String TAG = "AnalyticalDataCollectorForRecents";

    public static void sendEnterRecentsEvent(TaskStack taskStack, String entryType, String orientation) {
        // A null task stack logs a count of 0 instead of throwing.
        Log.d(TAG, "enter recents: " + entryType + " " + orientation + " tasks=" + (taskStack == null ? 0 : taskStack.getTaskCount()));
    }

    public static void sendSwitchAppEvent(String type, int taskIndex) {
        Log.d(TAG, "switch app: " + type + " index=" + taskIndex);
    }

    /**
     * This overload also logs the package name and task type next to the index.
     */
    public static void sendSwitchAppEvent(String type, String packageName, int taskIndex, String taskType) {
        Log.d(TAG, "switch app: " + type + " " + packageName + " index=" + taskIndex + " " + taskType);
    }

    public static void sendHideRecentsEvent(String type) {
        Log.d(TAG, "hide recents: " + type);
    }
}
