/*
 * For each map entry, asks the controller to find positions for that entry's shortcut list. It
 * passes the entry's key and the same new span for every entry, with first as X and second as Y.
 */
package com.miui.home.launcher.bigicon

import android.util.Pair
import com.miui.home.launcher.ShortcutInfo
import java.util.function.Consumer

internal class FindMultiPositionsConsumer(
    private val controller: BigIconConvertSizeController,
    private val newSpanXY: Pair<Int, Int>
) : Consumer<Map.Entry<Long, List<ShortcutInfo>>> {
    override fun accept(entry: Map.Entry<Long, List<ShortcutInfo>>) {
        controller.findMultiPositionOnCurrentScreen(
            entry.value,
            entry.key,
            newSpanXY.first,
            newSpanXY.second
        )
    }
}
