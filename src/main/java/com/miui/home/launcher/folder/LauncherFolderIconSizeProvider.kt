/*
 * Supplies one shared scale icon size provider for folder icons, whose scale is reloaded from the
 * stored icon size preference each time its cache is enabled and reset.
 */
package com.miui.home.launcher.folder

import com.miui.home.launcher.Application
import com.miui.home.launcher.common.PreferenceUtils
import com.miui.home.launcher.common.ScaleIconSizeProvider

class LauncherFolderIconSizeProvider private constructor() :
    ScaleIconSizeProvider(Application.getInstance()) {
    override fun enableAndResetCache() {
        super.enableAndResetCache()
        // This is set after the superclass call, so the preference value replaces whatever scale
        // the reset leaves.
        scale = PreferenceUtils.getInstance().iconSizeScale
    }

    companion object {
        private val instance = SingletonHolder.holder
        fun getInstance(): LauncherFolderIconSizeProvider {
            return instance
        }
    }

    private object SingletonHolder {
        val holder = LauncherFolderIconSizeProvider()
    }
}
