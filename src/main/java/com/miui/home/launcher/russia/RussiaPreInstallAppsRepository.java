/*
 * Keeps the base repository behaviour but never adds data to the app status provider, returning
 * false.
 */
package com.miui.home.launcher.russia;

import java.util.List;

public class RussiaPreInstallAppsRepository extends BaseRussiaPreInstallAppsRepository {
    @Override
    public boolean addDataToAppStatusProvider(List<RussiaPreInstallApp> dataList) {
        return false;
    }
}
