/*
 * Groups a list of ColorConfig entries under one BaseConfig name, with an integer uiType that has
 * no default.
 */
package com.miui.maml.widget.edit

class ColorGroupConfig(
    name: String,
    displayTitle: String?,
    titleMap: Map<String, String>? = null,
    val uiType: Int,
    val colors: List<ColorConfig>
) : BaseConfig(name, displayTitle, titleMap)
