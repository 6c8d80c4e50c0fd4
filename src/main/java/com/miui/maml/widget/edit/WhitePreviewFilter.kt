/*
 * Accepts file names that contain the given fragment but not the lowercase text "dark", so it
 * splits those names with DarkPreviewFilter.
 */
package com.miui.maml.widget.edit

import java.io.File
import java.io.FilenameFilter

internal class WhitePreviewFilter internal constructor(private val fileName: String): FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        return name.contains(fileName) && !name.contains("dark")
    }
}
