/*
 * When the dialog is dismissed, unregisters it from the shared event bus, checking registration
 * first so a dialog that was never registered is left alone.
 */
package com.miui.home.launcher.uninstall

import android.content.DialogInterface
import com.miui.home.library.utils.AsyncTaskExecutorHelper

internal class BaseUninstallDialogDismissListener internal constructor(private val dialog: BaseUninstallDialog) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(dialog)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(dialog)
        }
    }
}
