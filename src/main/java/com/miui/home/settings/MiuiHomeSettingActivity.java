/*
 * Hosts the main launcher settings fragment supplied by LauncherDecoupleHelper. While alive, it
 * registers itself with Application; onDestroy clears that registration. It tracks whether it is
 * resumed, so that onOrientationChanged can finish the screen when rotation is not allowed and the
 * screen is not in the foreground.
 */
package com.miui.home.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import com.miui.home.LauncherDecoupleHelper;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.PreferenceContainerActivity;
import com.miui.home.launcher.common.StorageContextGetter;

public class MiuiHomeSettingActivity extends PreferenceContainerActivity {
    private static final String TAG = "MiuiHomeSettingActivity";
    /**
     * True from onResume until the next onPause.
     */
    private boolean mIsResume = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(StorageContextGetter.getContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        String settingTitle = DeviceConfig.getSettingTitle();
        // A null or empty title from DeviceConfig falls back to the built-in title resource.
        if (TextUtils.isEmpty(settingTitle)) {
            setTitle(2131821183);
        } else {
            setTitle(settingTitle);
        }
        actionBarChanged();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, LauncherDecoupleHelper.INSTANCE.getSettingFragment());
        transaction.commit();
        // Paired with the null set in onDestroy, so Application holds this instance only for its
        // lifetime.
        Application.getInstance().setMiuiHomeSettingActivity(this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        actionBarChanged();
    }

    public void actionBarChanged() {
        // Passes false, unlike the all-apps and icon settings screens, which pass true.
        setActionBarStyle(getAppCompatActionBar(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        Application.getInstance().setMiuiHomeSettingActivity(null);
    }

    public void onOrientationChanged() {
        boolean isRotatable = DeviceConfig.isRotatable();
        Log.d(TAG, "onOrientationChanged isRotatable=" + isRotatable + "   mIsResume=" + mIsResume);
        // Finishes only when both conditions hold. A resumed screen stays open even if it is not
        // rotatable.
        if (!isRotatable && !this.mIsResume) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        this.mIsResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        this.mIsResume = true;
    }
}
