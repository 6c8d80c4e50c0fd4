/*
 * Adds integer def, from and to fields to BaseConfig, which default to 0, 0 and 5.
 */
package com.miui.maml.widget.edit

class AlignStyleConfig(
    name: String,
    displayTitle: String?,
    titleMap: Map<String, String>? = null,
    val def: Int = 0,
    val from: Int = 0,
    val to: Int = 5
) : BaseConfig(name, displayTitle, titleMap)
