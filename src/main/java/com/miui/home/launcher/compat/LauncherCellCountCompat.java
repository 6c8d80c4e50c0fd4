/*
 * Chooses and caches the one LauncherCellCount that sets the launcher grid size on this device.
 * getInstance drops the cached object when the no-word model setting no longer matches its type.
 * It then builds a new one from an ordered chain of checks on build and device, so the first
 * matching branch wins. Callers should call getInstance each time and not keep the result, because
 * the instance can change.
 */
package com.miui.home.launcher.compat;

import android.util.Log;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.PhoneDeviceUtils;
import com.miui.home.launcher.common.Utilities;

import miui.os.Build;

public abstract class LauncherCellCountCompat extends LauncherCellCount {
    private static String sFoldDevice = "c7f993c51ecf1d101a005e64e94ddbf0";
    /**
     * Volatile so other threads see a replaced instance; all reads and writes also happen under
     * sInstanceLock.
     */
    private static volatile LauncherCellCount sInstance;
    private static final Object sInstanceLock = new Object();

    public static LauncherCellCount getInstance() {
        LauncherCellCount instance;
        synchronized (sInstanceLock) {
            // If the no-word model is on but the cached object is not one of the two NoWord types,
            // clear it. If the model is off but a NoWord type is cached, clear it too. Either way
            // the next block builds a replacement.
            if (Utilities.isNoWordModel()) {
                if (!(sInstance instanceof LauncherCellCountCompatNoWord)) {
                    if (!(sInstance instanceof LauncherCellCountCompatDeviceFoldNoWord)) {
                        sInstance = null;
                    }
                }
            } else if ((sInstance instanceof LauncherCellCountCompatNoWord) || (sInstance instanceof LauncherCellCountCompatDeviceFoldNoWord)) {
                sInstance = null;
            }
            if (sInstance == null) {
                // Order matters: no-word first, then JP builds, then exact device names. The fold
                // check comes before "cetus", the FOG and DANDELION series and the special-device
                // check. A device named "grus" that is not no-word and not an SB or KDDI build
                // gets LauncherCellCountCompatDeviceGrus.
                if (Utilities.isNoWordModel()) {
                    if (DeviceConfig.isFoldDevice()) {
                        sInstance = new LauncherCellCountCompatDeviceFoldNoWord();
                    } else {
                        sInstance = new LauncherCellCountCompatNoWord();
                    }
                } else if (DeviceConfig.IS_SB_BUILD || DeviceConfig.IS_KDDI_BUILD) {
                    sInstance = new LauncherCellCountCompatJP();
                } else if (Build.DEVICE.equalsIgnoreCase("Lotus")) {
                    sInstance = new LauncherCellCountCompatDeviceLotus();
                } else if (Build.DEVICE.equalsIgnoreCase("laurus")) {
                    sInstance = new LauncherCellCountCompatDevicesLaurus();
                } else if (Build.DEVICE.equalsIgnoreCase("grus")) {
                    sInstance = new LauncherCellCountCompatDeviceGrus();
                } else if (DeviceConfig.isFoldDevice()) {
                    sInstance = new LauncherCellCountCompatDeviceFold();
                } else if (Build.DEVICE.equalsIgnoreCase("cetus")) {
                    sInstance = new LauncherCellCountCompatDevicesCetus();
                } else if (PhoneDeviceUtils.FOG_SERIES.contains(Utilities.getMd5(Build.DEVICE.getBytes()))) {
                    sInstance = new LauncherCellCountCompatDevicesFog();
                } else if (PhoneDeviceUtils.DANDELION_SERIES.contains(Build.DEVICE)) {
                    sInstance = new LauncherCellCountCompatDevicesDandelion();
                } else if (DeviceConfig.isSpecialDevice()) {
                    sInstance = new LauncherCellCountCompatDeviceFold8();
                } else {
                    // Fallback for any device that no earlier check matched.
                    sInstance = new LauncherCellCountCompatResource();
                }
                // Logged at error level each time a new instance is created, naming the class that
                // was chosen.
                Log.e("Launcher.CellCount", "new compat:" + sInstance.getClass().getName());
            }
            instance = sInstance;
        }
        return instance;
    }
}
