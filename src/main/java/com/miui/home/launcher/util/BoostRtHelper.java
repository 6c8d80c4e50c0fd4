/*
 * Reads the persist.sys.launcher.rt.disable system property once, when the shared instance is
 * created at class load, with false as the default. Later changes to the property are not seen.
 */
package com.miui.home.launcher.util;

import android.os.SystemProperties;

public class BoostRtHelper {
    private static final BoostRtHelper sInstance = new BoostRtHelper();
    private final boolean mSchedRTDisabled = SystemProperties.getBoolean("persist.sys.launcher.rt.disable", false);

    public static BoostRtHelper getInstance() {
        return sInstance;
    }

    public boolean isSchedRTDisabled() {
        return this.mSchedRTDisabled;
    }
}
