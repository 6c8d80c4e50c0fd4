/*
 * For each map entry, stores in the given map the location bitmask that BigIconUtil computes from
 * that entry's shortcut list. A key that repeats overwrites the earlier value.
 */
package com.miui.home.launcher.bigicon

import com.miui.home.launcher.ShortcutInfo
import java.util.function.Consumer

internal class AllShortcutLocationConsumer(private val allShortcutLocationList : HashMap<String, Int>)
    : Consumer<Map.Entry<String, MutableList<ShortcutInfo>>> {
    override fun accept(entry: Map.Entry<String, MutableList<ShortcutInfo>>) {
        allShortcutLocationList[entry.key] = BigIconUtil.getShortcutLocationOfSamePackage(entry.value)
    }
}
