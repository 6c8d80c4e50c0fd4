/*
 * Gives folder icons an abstract base for the no-word icon adapter.
 */
package com.miui.home.launcher.folder

import com.miui.home.launcher.FolderIcon
import com.miui.home.launcher.util.noword.NoWordItemIconAdapter

abstract class FolderIconNoWordAdapter(folderIcon: FolderIcon) : NoWordItemIconAdapter(folderIcon)
