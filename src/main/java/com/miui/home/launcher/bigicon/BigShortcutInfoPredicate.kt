package com.miui.home.launcher.bigicon

import com.miui.home.launcher.ShortcutInfo
import java.util.function.Predicate

/**
 * Accepts only shortcuts whose icon type is 8.
 */
object BigShortcutInfoPredicate : Predicate<ShortcutInfo> {
    override fun test(shortcutInfo: ShortcutInfo): Boolean {
        // icon type 8 marks a big icon
        return shortcutInfo.mIconType == 8
    }
}
