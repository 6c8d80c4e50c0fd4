/*
 * Tracks which shortcuts are currently visible, as reported by onShortcutVisible and
 * onShortcutInVisible, and refreshes them when market icon customization changes. On a valid
 * signal, only shortcuts flagged to show a market customized icon get their id and icon updated.
 * On an invalid signal, every visible shortcut is marked icon-changed, relaid out in its cell
 * layout if its id changed, and told to stop loading.
 */
package com.miui.home.launcher.operationicon

import android.util.Log
import com.miui.home.launcher.ShortcutInfo

class MarketCustomizeIconVisibleMonitor {
    /**
     * Set semantics mean repeated visibility reports keep one entry, and removing an unknown
     * shortcut does nothing.
     */
    private val visibleIcons = mutableSetOf<ShortcutInfo>()

    fun onShortcutVisible(shortcut: ShortcutInfo) {
        visibleIcons.add(shortcut)
    }

    fun onShortcutInVisible(shortcut: ShortcutInfo) {
        visibleIcons.remove(shortcut)
    }

    private fun checkShortcut(shortcut: ShortcutInfo, call: (ShortcutInfo) -> Unit) {
        if (shortcut.isShowMarketCustomizeIcon) {
            call(shortcut)
        }
    }

    fun onMarketCustomizeIconValid() {
        visibleIcons.forEach { shortcut -> checkShortcut(shortcut) { it.updateIdAndIcon() } }
    }

    fun onMarketCustomizeInValid() {
        Log.i(
            "MarketCustomizeMonitor",
            "onMarketCustomizeInValid, requestLayout all visible icons"
        )
        visibleIcons.forEach { shortcut ->
            shortcut.markPropertyChanged(ShortcutInfo.FLAG_ICON_CHANGED)
            // idChanged is cleared before the layout checks, so it resets even when no relayout
            // happens.
            if (shortcut.idChanged) {
                shortcut.idChanged = false
                val cellLayout = com.miui.home.launcher.Application.getLauncher()?.getCellLayout(shortcut.container, shortcut.screenId)
                // A relayout needs a launcher, a cell layout for the shortcut's container and
                // screen, and non-negative cell coordinates.
                if (cellLayout != null && shortcut.cellX >= 0 && shortcut.cellY >= 0) {
                    cellLayout.updateViewLayout(shortcut)
                }
            }
            shortcut.stopLoading()
        }
    }

    companion object {
        /**
         * In PUBLICATION mode, newInstance may run more than once under a race, but every caller
         * receives the first stored instance.
         */
        private val instanceLazy = lazy(
            LazyThreadSafetyMode.PUBLICATION,
            MarketCustomizeIconVisibleMonitor::class.java::newInstance
        )

        fun getInstance(): MarketCustomizeIconVisibleMonitor {
            return instanceLazy.value
        }
    }
}
