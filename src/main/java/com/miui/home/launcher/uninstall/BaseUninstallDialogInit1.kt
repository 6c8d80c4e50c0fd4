/*
 * On each show, registers the dialog on the shared event bus and replaces the positive button's
 * click listener with one built around this listener.
 */
package com.miui.home.launcher.uninstall

import android.content.DialogInterface
import com.miui.home.library.utils.AsyncTaskExecutorHelper

internal class BaseUninstallDialogInit1(val dialog: BaseUninstallDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The check keeps a second show from registering twice, which the bus would reject with an
        // exception.
        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(dialog)) {
            AsyncTaskExecutorHelper.getEventBus().register(dialog)
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(BaseUninstallDialogPositiveClickListener(this))
    }
}
