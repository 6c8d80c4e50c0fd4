/*
 * Watches the accelerometer only while the launcher is in edit mode and, on a strong enough shake,
 * broadcasts a request to the launcher's own package. Edit-mode changes set a volatile flag, then
 * post a background task that registers or unregisters the listener to match it. Sensor callbacks
 * check the same flag and a one-second gap between triggers.
 */
package com.miui.home.launcher;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.Log;

import com.miui.home.launcher.common.BackgroundThread;

public class ShakeMonitor implements SensorEventListener {
    private static final String TAG = "ShakeMonitor";
    /**
     * Threshold on the acceleration magnitude in units of g; a device at rest reads about 1.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.5f;
    private static final long SHAKE_INTERVAL = 1000;
    private final Launcher mLauncher;
    private final SensorManager mSensorManager;
    private volatile boolean mInEditMode;
    private boolean mRegistered;
    /**
     * Starting one interval in the past lets the first shake pass, because elapsedRealtime is at
     * least 0 and 0 minus -1000 is 1000.
     */
    private long mLastShakeTime = -SHAKE_INTERVAL;

    public ShakeMonitor(Launcher launcher) {
        this.mLauncher = launcher;
        this.mSensorManager = (SensorManager) launcher.getSystemService(SensorManager.class);
    }

    public void onEditModeStateChanged(boolean inEditMode) {
        // The flag is set before posting, so the background task always reads the newest state and
        // quick toggles collapse to the last one.
        this.mInEditMode = inEditMode;
        BackgroundThread.post(new _$$Lambda$ShakeMonitor$7p1hR139Zjgx_iUkK1aCFrqAbKw(this));
    }

    /**
     * Runs on the background thread and brings registration in line with mInEditMode. mRegistered
     * is touched only here, so registering twice or unregistering with nothing registered is
     * avoided.
     */
    void _lambda$onEditModeStateChanged$1$ShakeMonitor() {
        Sensor sensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (this.mInEditMode && !this.mRegistered && sensor != null) {
            // registerListener returns false on failure, which leaves mRegistered false so the
            // next edit-mode change tries again.
            this.mRegistered = this.mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        } else if (!this.mInEditMode && this.mRegistered) {
            this.mSensorManager.unregisterListener(this);
            this.mRegistered = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each axis is divided by standard gravity. Example: 2, 1.5 and 1 g give sqrt(4 + 2.25 +
        // 1) ≈ 2.69, which passes the 2.5 threshold.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = SystemClock.elapsedRealtime();
        // Events can still arrive after edit mode ends and before the background unregister runs,
        // so the flag is checked here too.
        if (!this.mInEditMode || Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD_GRAVITY || now - this.mLastShakeTime < SHAKE_INTERVAL) {
            return;
        }
        this.mLastShakeTime = now;
        Log.i(TAG, "shake in edit mode, fill current screen");
        // setPackage limits delivery to receivers in the launcher's own package.
        this.mLauncher.sendBroadcast(new Intent("com.miui.home.action.AUTO_FILL_CURRENT").setPackage(this.mLauncher.getPackageName()));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
