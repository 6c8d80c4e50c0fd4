/*
 * Supplies launcher hooks that here do nothing or return fixed answers: the search bar is always
 * reported as shown, starting the splash screen always returns false, the hide-app and
 * activity-result hooks have empty bodies, and each settings request builds a new
 * MiuiHomeSettings. Only migrateData does real work. It copies two color toggles from the default
 * shared preferences into AllAppsSettingHelper.
 */
package com.miui.home

import android.content.Context

import androidx.preference.PreferenceManager

import com.miui.home.launcher.AppInfo
import com.miui.home.launcher.Application
import com.miui.home.launcher.Launcher
import com.miui.home.launcher.allapps.AlphabeticalAppsList
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper
import com.miui.home.launcher.common.StorageContextGetter
import com.miui.home.settings.MiuiHomeSettings

object LauncherDecoupleHelper {
    fun setAppListFilter(list: AlphabeticalAppsList) {}
    fun isShowSearchBar(launcher: Launcher): Boolean {
        return true
    }

    fun handleActivityResult(requestCode: Int) {}

    fun startSplashActivity(context: Context): Boolean {
        return false
    }

    fun getSettingFragment(): MiuiHomeSettings {
        return MiuiHomeSettings()
    }

    fun filterHideApps(list: MutableList<AppInfo>) {}
    fun onAppsChanged(removedPackages: List<AppInfo>) {}
    fun setIsHideApp(info: AppInfo, isHide: Boolean) {}

    // Moves the color settings from the default preferences into AllAppsSettingHelper
    fun migrateData() {
        val context = Application.getInstance().ceBaseContex
        // The preference store is opened on the context StorageContextGetter returns for
        // ceBaseContex, not on ceBaseContex itself.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
            StorageContextGetter.getContext(context)
        )
        // Each key is copied only if it is present, so a missing key leaves the helper's current
        // value alone instead of forcing the false default. The source keys are not removed, so
        // calling this again applies the same values again.
        if (sharedPreferences.contains("all_apps_color_filter_switch")) {
            AllAppsSettingHelper.getInstance()
                .colorSearchEnabled = sharedPreferences.getBoolean(
                "all_apps_color_filter_switch",
                false
            )
        }
        if (sharedPreferences.contains("key_color_group_anim_open")) {
            AllAppsSettingHelper.getInstance().colorAnimEnabled = sharedPreferences.getBoolean(
                "key_color_group_anim_open",
                false
            )
        }
    }
}
