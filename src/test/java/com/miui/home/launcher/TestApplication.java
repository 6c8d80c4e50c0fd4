/*
 * Application for tests that marks the device as provisioned before the normal startup runs.
 */
package com.miui.home.launcher;

import android.provider.Settings;

/** The Application as Robolectric runs it, on a device whose setup has finished, as a phone in use has. */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        // Written before super.onCreate so startup already sees it set.
        Settings.Global.putInt(getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        super.onCreate();
    }
}
