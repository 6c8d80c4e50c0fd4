/*
 * An open base class that holds a required name and an optional display title and title map.
 */
package com.miui.maml.widget.edit

open class BaseConfig(
    val name: String,
    val displayTitle: String? = null,
    val titleMap: Map<String, String>? = null
)
