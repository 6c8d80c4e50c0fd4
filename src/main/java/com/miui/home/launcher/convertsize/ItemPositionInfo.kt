package com.miui.home.launcher.convertsize

/**
 * 这个类描述了桌面上的一个item的位置信息
 */
data class ItemPositionInfo constructor(
    var cellX: Int,
    var cellY: Int,
    val spanX: Int,
    val spanY: Int,
    var screenId: Long,
    val itemType: Int
) {
}
