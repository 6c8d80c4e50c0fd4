/*
 * Adds a list of string values to BaseConfig, and the constructor gives that list no default.
 */
package com.miui.maml.widget.edit

class ColorConfig(
    name: String,
    displayTitle: String?,
    titleMap: Map<String, String>? = null,
    val values: List<String>
) : BaseConfig(name, displayTitle, titleMap)
