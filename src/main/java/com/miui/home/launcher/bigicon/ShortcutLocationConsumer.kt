/*
 * Called once per shortcut to OR a location bit into a shared int. After a full pass, the int
 * shows each kind of place where the shortcuts sit.
 */
package com.miui.home.launcher.bigicon

import com.miui.home.launcher.ShortcutInfo
import java.util.function.Consumer
import kotlin.jvm.internal.Ref

// Sets bit 1 for workspace, 16 for hotseat and 8 for folder locations
internal class ShortcutLocationConsumer(private val location : Ref.IntRef) : Consumer<ShortcutInfo> {
    override fun accept(shortcutInfo: ShortcutInfo) {
        // The branches exclude each other, so each shortcut adds at most one bit. A shortcut whose
        // workspace bit is already set falls through to the later checks. For example, workspace,
        // workspace, folder gives 1, then 1, then 9.
        if (shortcutInfo.isInWorkspace && (location.element and 1) == 0) {
            location.element = location.element or 1
        } else if ((shortcutInfo.isInHotseat || shortcutInfo.isInHotseatRecommend)
            && (location.element and 16) == 0
        ) {
            location.element = location.element or 16
        } else if (shortcutInfo.isInFolder && (location.element and 8) == 0) {
            location.element = location.element or 8
        }
    }
}
