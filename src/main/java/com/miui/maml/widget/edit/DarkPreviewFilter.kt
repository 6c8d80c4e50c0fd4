/*
 * Accepts file names that contain the given fragment and also the lowercase text "dark".
 */
package com.miui.maml.widget.edit

import java.io.File
import java.io.FilenameFilter

internal class DarkPreviewFilter internal constructor(private val fileName: String) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        return name.contains(fileName) && name.contains("dark")
    }
}
