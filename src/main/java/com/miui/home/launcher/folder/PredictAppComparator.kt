/*
 * Sorts shortcuts in ascending order of the sortMap position for their package and XSpace-user
 * pair. A pair missing from the map throws a NullPointerException through !!.
 */
package com.miui.home.launcher.folder

import android.util.ArrayMap
import com.miui.home.launcher.ShortcutInfo
import com.miui.launcher.utils.LauncherUtils

class PredictAppComparator(private val sortMap: ArrayMap<Pair<String, Boolean>, Int>, private val folderItemList: List<ShortcutInfo>) : Comparator<ShortcutInfo> {
    override fun compare(si1: ShortcutInfo, si2: ShortcutInfo): Int {
        val si1Pos: Int = sortMap[Pair(si1.packageName, LauncherUtils.isXSpaceUser(si1.user))]!!
        val si2Pos: Int = sortMap[Pair(si2.packageName, LauncherUtils.isXSpaceUser(si2.user))]!!
        return si1Pos - si2Pos
    }
}
