/*
 * A data class with only val fields, so equals, hashCode and copy cover name, selectColors and
 * index.
 */
package com.miui.maml.widget.edit

data class ColorGroupSaveConfig(val name: String, val selectColors: Map<String, String>, val index: Int)
