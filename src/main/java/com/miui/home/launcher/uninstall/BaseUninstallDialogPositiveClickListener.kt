/*
 * Forwards a view click to the positive-click handler of the outer object's dialog, passing that
 * dialog cast to AlertDialog.
 */
package com.miui.home.launcher.uninstall

import android.view.View
import miui.home.lib.dialog.AlertDialog

internal class BaseUninstallDialogPositiveClickListener internal constructor(private val outer: BaseUninstallDialogInit1) :
    View.OnClickListener {
    override fun onClick(view: View) {
        outer.dialog.onPositiveClick(outer.dialog as AlertDialog)
    }
}
