/*
 * Sets up privacy once the device has finished provisioning, then sets up the commercial cloud
 * config in the India region only. internationalInitMethod does nothing unless
 * Build.IS_MMETMA_LAUNCHER is set. When it is set, the method either calls init at once or
 * registers a ContentObserver on the secure setting "device_provisioned", whose onChange calls
 * init. init runs PrivacyManager.init and then branchInit. branchInit installs a callback on
 * CommercialCloudConfigJobService, starts the cloud config fetch and copies three stored cloud
 * flags into the branch search instance.
 */
package com.mi.globallauncher.privacy;

import android.app.Application;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.mi.globallauncher.branchInterface.PrivacyInitCallBack;
import com.mi.globallauncher.config.CommercialCloudConfigJobService;
import com.mi.globallauncher.manager.BranchImplement;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.util.BranchSwitchController;
import com.mi.globallauncher.util.CommonUtilities;
import com.miui.privacy.PrivacyManager;

import miuix.os.Build;

public class PrivacyInit {

    /**
     * Assigned only on the not-yet-provisioned path, and it holds the observer that
     * internationalInitMethod registers.
     */
    private ContentObserver mDeviceProvisionedObserver;

    public void internationalInitMethod(Application application, PrivacyInitCallBack privacyInitCallBack) {
        if (Build.IS_MMETMA_LAUNCHER) {
            boolean provisioned = CommonUtilities.isProvisioned(application);
            if (provisioned) {
                Log.e("ResetClient", "internationalInitMethod: isProvisioned");
                init(application, privacyInitCallBack);
            } else {
                // The handler uses the application's main looper, so onChange, and with it init,
                // runs on the main thread.
                mDeviceProvisionedObserver = new ContentObserver(new Handler(application.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        Log.e("ResetClient", "internationalInitMethod: onChange");
                        init(application, privacyInitCallBack);
                    }
                };
                // notifyForDescendants is true, so changes under this setting's URI also reach the
                // observer.
                application.getContentResolver().registerContentObserver(
                        Settings.Secure.getUriFor("device_provisioned"), true,
                        mDeviceProvisionedObserver);
            }
        }
    }

    final void init(Application application, PrivacyInitCallBack privacyInitCallBack) {
        Log.e("ResetClient", "init");
        // PrivacyManager.init runs before any region check, so it happens in every region, while
        // the rest of branchInit is India-only.
        PrivacyManager.init(application);
        branchInit(privacyInitCallBack);
    }

    private void branchInit(PrivacyInitCallBack privacyInitCallBack) {
        if (!BranchSwitchController.isIndiaRegion()) {
            return;
        }
        // The callback is installed before initCloudConfigForMiuiHome so that the fetch's result
        // can reach it. On success the received flag is stored before the caller is notified.
        CommercialCloudConfigJobService.setConfigCallback(new CommercialCloudConfigJobService.ConfigCallback() {
            @Override
            public void onConfigSucceed() {
                BranchInterface.getCommercialPref().setCloudConfigReceived(true);
                privacyInitCallBack.onConfigSucceed();
            }

            @Override
            public void onConfigFailed() {
                privacyInitCallBack.onConfigFailed();
            }
        });
        BranchInterface.getCommercialInit()
                .initCloudConfigForMiuiHome(BranchImplement.getInstance().getApplication());
        // These three flags are read straight from the stored prefs, not from the fetch just
        // started, so they hold the last stored cloud values.
        BranchInterface.branchSearchIns().setAllUserBranchEnabled(
                BranchInterface.getCommercialPref().getMiuiBranchCloudConfig());
        BranchInterface.branchSearchIns().setQuickSearchRemoteConfigEnabled(
                BranchInterface.getCommercialPref().getMiuiQuickSearchCloudConfig());
        BranchInterface.branchSearchIns().setShowNewFeatureRemoteConfigEnabled(
                BranchInterface.getCommercialPref().getMiuiShowNewFeatureCloudConfig());
    }
}
