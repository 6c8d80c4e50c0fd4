/*
 * Represents a launcher item whose target package is carried in the intent's extras rather than in
 * a real component. When the base click handling declines a click, it checks connectivity and then
 * asks the preinstall repository for a deep link for that package. On success the link goes either
 * to the auto-install repository's start or, on pad devices or Russia ROMs, is converted and
 * passed to the market float card for download only. On failure a toast is posted on the UI
 * thread. Removing the item also notifies the repository of that package.
 */
package com.miui.home.launcher.marketautoinstall;

import android.content.ComponentName;
import android.view.View;
import android.widget.Toast;

import com.market.sdk.FloatCardManager;
import com.market.sdk.MarketManager;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.russia.RussiaPreInstallAppsRepository;
import com.miui.home.launcher.russia.RussiaPreInstallUtils;
import com.miui.home.launcher.util.NetWorkUtils;

public class MarketAutoInstallShortcutInfo extends AppInfo {

    @Override
    public ComponentName getComponentName() {
        // The class part of the component is empty, so only the package from the extras identifies
        // this item; a missing package yields null.
        return getPackageName() == null? null:new ComponentName(getPackageName(), "");
    }

    @Override
    public String getPackageName() {
        return (mIntent != null && mIntent.getExtras() != null) ? mIntent.getExtras().getString("pkgName") : null;
    }

    @Override
    public boolean handleClick(Launcher launcher, View v) {
        // Own handling runs only when the superclass did not handle the click, and every path
        // returns true, so the click always counts as consumed.
        if (!super.handleClick(launcher, v)) {
            if (!NetWorkUtils.isConnected(launcher.getApplicationContext())) {
                Toast.makeText(launcher, launcher.getResources().getString(2131821460), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                String pkgName = getPackageName();
                // Without a package in the extras the click does nothing further but is still
                // consumed.
                if (pkgName != null) {
                    RussiaPreInstallAppsRepository.getInstance().onGpLinkClick(pkgName, new MarketAutoInstallRepository.CallBack() {
                        @Override
                        public void onSuccess(String deepLink) {
                            if (!Utilities.isPadDevice() && !RussiaPreInstallUtils.isRussiaRom()) MarketAutoInstallRepository.getInstance().start(deepLink);
                            else {
                                FloatCardManager floatCardManager = MarketManager.getManager().getFloatCardManager();
                                if (floatCardManager != null) {
                                    floatCardManager.downloadOnly(RussiaPreInstallAppsRepository.getInstance().getDataFromDeepLink(deepLink));
                                }
                            }
                        }

                        @Override
                        public void onFailed(String packageName, String status, String e) {
                            // The failure toast is posted through the launcher's UI-thread helper
                            // rather than shown directly.
                            Utilities.useLauncherToRunOnUiThread(() -> Toast.makeText(launcher, launcher.getResources().getString(2131821654), Toast.LENGTH_SHORT).show());
                        }
                    });
                }
            }
        }
        return true;
    }

    @Override
    public void onRemovedFromLauncher(Launcher launcher) {
        super.onRemovedFromLauncher(launcher);
        // The package may be null here if the intent carries no extras.
        RussiaPreInstallAppsRepository.getInstance().onGPLinkRemoved(getPackageName());
    }
}
