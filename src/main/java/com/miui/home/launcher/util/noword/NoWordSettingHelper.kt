/*
 * Reloads the screen cell grid before running the callback; the mode is unavailable when
 * IS_MMETMA_LAUNCHER is set.
 */
package com.miui.home.launcher.util.noword

import com.miui.home.launcher.Application
import com.miui.home.launcher.DeviceConfig

fun switchNoWordSetting(onSwitched: Runnable) {
    DeviceConfig.loadScreenCells(Application.getInstance())
    onSwitched.run()
}

val isNoWordAvailable: Boolean
    get() = !miuix.os.Build.IS_MMETMA_LAUNCHER
