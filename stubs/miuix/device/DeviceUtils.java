// Stands in for miuix.device.DeviceUtils (vendor UI library miuix): device class from the platform's low-RAM flag, CPU count and screen width.
package miuix.device;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {
    public static boolean isMiuiLiteV2() {
        return ActivityManager.isLowRamDeviceStatic();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // 0 low, 1 middle, 2 high end
    public static int getDeviceLevel() {
        if (isMiuiLiteV2()) {
            return 0;
        }
        int cpus = Runtime.getRuntime().availableProcessors();
        return cpus >= 8 ? 2 : cpus >= 6 ? 1 : 0;
    }
}
