// Stands in for miui.util.HardwareInfo (vendor framework): total and free physical memory in bytes, read from the
// platform's ActivityManager memory info (the device is a host).
package miui.util;

import android.app.ActivityManager;
import android.app.ActivityThread;

public class HardwareInfo {
    private static ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ActivityThread.currentApplication().getSystemService("activity")).getMemoryInfo(info);
        return info;
    }

    public static long getTotalPhysicalMemory() {
        return getMemoryInfo().totalMem;
    }

    public static long getFreeMemory() {
        return getMemoryInfo().availMem;
    }
}
