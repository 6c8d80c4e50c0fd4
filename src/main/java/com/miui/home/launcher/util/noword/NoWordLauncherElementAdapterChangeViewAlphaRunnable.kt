/*
 * Sets the adapter's chosen view to alpha 0.6 when isChangeAlpha is true, otherwise to 1. It
 * leaves the view untouched when there is none or when it is fully transparent.
 */
package com.miui.home.launcher.util.noword

import android.view.View

internal class NoWordLauncherElementAdapterChangeViewAlphaRunnable internal constructor(private val adapter: NoWordLauncherElementAdapter<*>, private val isChangeAlpha: Boolean) :
    Runnable {
    override fun run() {
        val view = adapter.viewChangeAlphaWhenEditModeChange()
        if (view == null || view.alpha == 0f) {
            return
        }
        view.alpha = if (isChangeAlpha) 0.6f else 1f
    }
}
